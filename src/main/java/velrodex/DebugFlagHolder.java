package velrodex;

/**
 * Gates VelroDexNavigator; when false, openVelroDex does nothing.
 */
public final class DebugFlagHolder {
  public boolean enabled;
}
