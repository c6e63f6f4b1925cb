/*
 * Empty Item marker; carries no fields, identified purely by its type.
 */
package app.event;

public final class ErrorEvent implements Item {
  public ErrorEvent() {
  }
}
