/*
 * An immutable snapshot of the watch's live totals. Because it is posted sticky, a subscriber that
 * registers later still receives the latest one until sticky events are removed.
 */
package event;

/**
 * Real-time sport data of the watch (type 1003), posted sticky: steps, distance in metres and
 * calories in kcal.
 */
public class SportEvent {
    private final int type;
    private final int steps;
    private final int distance;
    private final int calories;

    public SportEvent(int type, int steps, int distance, int calories) {
        this.type = type;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
    }

    public int getType() {
        return type;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }
}
