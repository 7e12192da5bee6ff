package trackselection;

/** The parameters that track selection follows. */
public final class SelectionParameters {
}
