/**
 * Colour filter handed by {@link Animation#draw} to {@link SpriteSet#draw}.
 */
public interface DrawFilter {
}
