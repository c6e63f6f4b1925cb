/*
 * Field-less Item event whose only information is its class.
 */
package app.event;

public final class IdleEvent implements Item {
  public IdleEvent() {
  }
}
