/*
 * Data-free Item; EventStream.observe subscribers tell it apart only by class.
 */
package app.event;

public final class CompleteEvent implements Item {
  public CompleteEvent() {
  }
}
