/*
 * The group values of a RegexMatch, by index.
 */
package unnamed;

public final class MatchGroups {
    private final RegexMatch match;

    public MatchGroups(RegexMatch match) {
        this.match = match;
    }

    public Object get(int index) {
        return match.matcher.group(index);
    }
}
