#!/usr/bin/env python3
"""Writes the plain placeholder art under src/main/res/drawable: one solid shape per image.
Each sticker set has its own shape; each sticker of a set its own colour, so neighbours differ.
Run from the project root; the PNGs are committed, so this only runs when the art list changes."""
import colorsys, math, struct, zlib

SIZE = 64

def png(path, pixels):
    raw = b"".join(b"\0" + bytes(row) for row in pixels)
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", SIZE, SIZE, 8, 6, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

def polygon(sides, turn):
    pts = [(0.5 + 0.45 * math.cos(turn + 2 * math.pi * k / sides), 0.5 + 0.45 * math.sin(turn + 2 * math.pi * k / sides))
           for k in range(sides)]
    def inside(x, y):
        hit = False
        for (x1, y1), (x2, y2) in zip(pts, pts[1:] + pts[:1]):
            if (y1 > y) != (y2 > y) and x < x1 + (y - y1) * (x2 - x1) / (y2 - y1):
                hit = not hit
        return hit
    return inside

SHAPES = {
    "circle": lambda x, y: (x - .5) ** 2 + (y - .5) ** 2 < .2,
    "square": lambda x, y: .08 < x < .92 and .08 < y < .92,
    "ring": lambda x, y: .1 < (x - .5) ** 2 + (y - .5) ** 2 < .2,
    "plus": lambda x, y: (.35 < x < .65 and .05 < y < .95) or (.35 < y < .65 and .05 < x < .95),
    "bar": lambda x, y: .05 < x < .95 and .3 < y < .7,
    "triangle": polygon(3, -math.pi / 2), "triangle_down": polygon(3, math.pi / 2),
    "diamond": polygon(4, 0), "pentagon": polygon(5, -math.pi / 2), "hexagon": polygon(6, 0),
    "octagon": polygon(8, math.pi / 8), "heptagon": polygon(7, -math.pi / 2), "column": lambda x, y: .3 < x < .7 and .05 < y < .95,
}

def draw(path, shape, rgb):
    test = SHAPES[shape]
    px = [[c for x in range(SIZE) for c in ((*rgb, 255) if test((x + .5) / SIZE, (y + .5) / SIZE) else (0, 0, 0, 0))]
          for y in range(SIZE)]
    png(path, px)

# name prefix, first and last number, shape, base hue
SETS = [("a", 0, 33, "circle", 0.0), ("b", 0, 40, "square", .08), ("c", 0, 40, "diamond", .16), ("f", 0, 38, "triangle", .24),
        ("g", 0, 40, "pentagon", .33), ("h", 0, 39, "hexagon", .42), ("j", 0, 38, "ring", .5), ("k", 0, 45, "plus", .58),
        ("l", 0, 40, "octagon", .66), ("t", 1, 57, "triangle_down", .75), ("n", 0, 55, "heptagon", .83),
        ("v", 0, 34, "bar", .91), ("z", 0, 53, "column", .12)]
ICONS = ["brightness", "contrast", "saturation", "exposure", "edit", "highlighter", "blur"]

if __name__ == "__main__":
    out = "src/main/res/drawable/"
    for prefix, first, last, shape, hue in SETS:
        for i in range(first, last + 1):
            # steps of about a fifth of the wheel, and two lightness levels, keep neighbours apart
            r, g, b = colorsys.hls_to_rgb((hue + i * 0.21) % 1, .35 if i % 2 else .55, .85)
            draw(f"{out}{prefix}{i}.png", shape, (int(r * 255), int(g * 255), int(b * 255)))
    for i, name in enumerate(ICONS):
        r, g, b = colorsys.hls_to_rgb(i / len(ICONS), .4, .8)
        draw(f"{out}{name}.png", "circle", (int(r * 255), int(g * 255), int(b * 255)))
