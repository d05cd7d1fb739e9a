/*
 * Checked base exception for this package, with no added state.
 */
package core.services.play.common.check;

public class ServicesException extends Exception {
}
