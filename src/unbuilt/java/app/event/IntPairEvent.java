/*
 * Item event carrying two final ints fixed at construction.
 */
package app.event;

public final class IntPairEvent implements Item {
  public final int first;
  public final int second;

  public IntPairEvent(int first, int second) {
    this.first = first;
    this.second = second;
  }
}
