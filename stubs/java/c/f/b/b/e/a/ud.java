package c.f.b.b.e.a;

/**
 * Ads stand-in: the mediation adapters handed to a loader; the stand-in has none.
 */
public class ud {
}
