package java.backport.function;

/**
 * java.util.function.Function for the port's users: TexturePaintUtils and PaintUtils take one that
 * gives the local matrix of a texture's shader from its bitmap.
 */
@FunctionalInterface
public interface Function<T, R> {

    R apply(T t);
}
