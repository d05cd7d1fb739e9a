// Replacement for BubbleSeekBar's BubbleConfigBuilder (com.xw.repo, not served): collects the range and
// applies it to the bar on build().
package com.xw.repo;

public class BubbleConfigBuilder {
    private final BubbleSeekBar bar;
    private float min, max;

    BubbleConfigBuilder(BubbleSeekBar bar) {
        this.bar = bar;
        min = bar.min;
        max = bar.max;
    }

    public BubbleConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public BubbleConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    /** Section marks; this plain bar draws none. */
    public BubbleConfigBuilder sectionCount(int sectionCount) {
        return this;
    }

    /** Text size (sp) of the value bubble; this plain bar draws no bubble. */
    public BubbleConfigBuilder bubbleTextSize(int sp) {
        return this;
    }

    public void build() {
        bar.min = min;
        bar.max = max;
    }
}
