package net.rallevik.punchingbag;

/**
 * The experience level curve as closed-form math, converting between levels and total points.
 */
public final class Xp {

  /**
   * At 21000 the total is 1,981,089,720 points, which still fits in an int.
   */
  private static final int MAX_LEVEL = 21000;

  private Xp() {
  }

  /** The total points needed to reach `level`, with the level clamped to 0..MAX_LEVEL. */
  public static int pointsForLevel(int level) {
    int clamped = Math.clamp(level, 0, MAX_LEVEL);

    double points;
    // The three branches meet at 352 points for level 16 and 1507 for level 31, the same bounds
    // guess() uses.
    if (clamped <= 16) {
      points = clamped * clamped + 6.0 * clamped;
    } else if (clamped <= 31) {
      points = 2.5 * clamped * clamped - 40.5 * clamped + 360.0;
    } else {
      points = 4.5 * clamped * clamped - 162.5 * clamped + 2220.0;
    }

    // The middle branch can produce halves, so the result is rounded rather than truncated.
    return (int) Math.min(Math.round(points), Integer.MAX_VALUE);
  }

  /** The highest level whose total cost is at most `points`, capped at {@link #MAX_LEVEL}. */
  public static int levelOf(int points) {
    if (points <= 0) {
      return 0;
    }

    int level = Math.clamp(guess(points), 0, MAX_LEVEL);
    // Walking down and then up makes the result exact, whatever the error of guess().
    while (level > 0 && pointsForLevel(level) > points) {
      level -= 1;
    }
    while (level < MAX_LEVEL && pointsForLevel(level + 1) <= points) {
      level += 1;
    }
    return level;
  }

  /**
   * Approximately inverts {@link #pointsForLevel}; {@link #levelOf} corrects the result.
   */
  private static long guess(int points) {
    if (points <= 352) {
      return (long) (Math.sqrt(points + 9.0) - 3.0);
    }
    if (points <= 1507) {
      return (long) (8.1 + Math.sqrt(0.4 * (points - 195.975)));
    }
    return (long) (18.055 + Math.sqrt((1.0 / 4.5) * (points - 752.986)));
  }
}
