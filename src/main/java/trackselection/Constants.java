package trackselection;

/** Constants of track selection. */
public final class Constants {
}
