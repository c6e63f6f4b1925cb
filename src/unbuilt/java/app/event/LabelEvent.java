/*
 * Item event with one string label; no-argument constructor leaves it null.
 */
package app.event;

public final class LabelEvent implements Item {
  public final String label;

  public LabelEvent() {
    this(null);
  }

  public LabelEvent(String label) {
    this.label = label;
  }
}
