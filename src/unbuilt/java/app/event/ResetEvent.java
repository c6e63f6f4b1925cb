/*
 * Stateless Item marker; subscribers match it only by its class.
 */
package app.event;

public final class ResetEvent implements Item {
  public ResetEvent() {
  }
}
