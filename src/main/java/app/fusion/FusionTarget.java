package app.fusion;

/**
 * An element queue that can also negotiate fusion modes through requestFusion.
 */
public interface FusionTarget<T> extends ElementQueue<T> {
  int requestFusion(int modes);
}
