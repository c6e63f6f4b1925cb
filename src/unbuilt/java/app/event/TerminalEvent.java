/*
 * Item with no state, distinguished from other events by type.
 */
package app.event;

public final class TerminalEvent implements Item {
  public TerminalEvent() {
  }
}
