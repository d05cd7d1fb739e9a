package core.services.play.common.check;

/**
 * ServicesException subtype with nothing added, so callers can catch it separately.
 */
public class ServicesStatusException extends ServicesException {
}
