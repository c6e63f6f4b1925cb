package app.event;

public final class EventStream {
  /**
   * Single shared subject used by every publish and observe call.
   */
  public static final bo.a_2<Object> subject = new bo.a_2<>();

  public static void publish(Item event) {
    subject.c(event);
  }

  // Builds a stream of the published events, filtered and then mapped by the given type.
  public static tn.f_2 observe(Class type) {
    bo.a_2 source = subject;
    qn.a_2.d_2 typeFilter = new qn.a_2.d_2<>(type);
    tn.d_2 filtered = new tn.d_2<>(source, typeFilter);
    // The type filter runs first, so the mapper only sees instances of the given type.
    qn.a_2.c_2 typeMapper = new qn.a_2.c_2<>(type);
    return new tn.f_2<>(filtered, typeMapper);
  }
}
