package unnamed

/**
 * A stateless singleton; every reference is the same instance.
 */
object Empty
