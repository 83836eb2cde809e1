/*
 * Immutable result of scanning text for a tag. It holds a type (0 for a mention and 1 for a
 * hashtag as set by TagSuggestionObservable, or -1 for no suggestion), the tag text, and the start
 * and length of the matched span. equals and hashCode use only type and tag, so two suggestions at
 * different positions compare equal.
 */
package com.renrorix.apps.votox.talk;

public class TagSuggestion {

    public final int type;
    public final String tag;
    public final int resultStartPosition;
    public final int resultLength;

    public TagSuggestion(int type, String tag) {
        // A position and length of -1 mark a suggestion with no known span.
        this(type, tag, -1, -1);
    }

    public TagSuggestion(int type, String tag, int resultStartPosition, int resultLength) {
        this.type = type;
        this.tag = tag;
        this.resultStartPosition = resultStartPosition;
        this.resultLength = resultLength;
    }

    public static TagSuggestion empty() {
        return new TagSuggestion(-1, null);
    }

    public boolean isValid() {
        // Any negative type counts as valid. A non-negative type needs a tag longer than one
        // character, so type 0 with "a" is invalid and with "ab" is valid.
        return (type >= 0 && tag.length() > 1) || type < 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagSuggestion tag1 = (TagSuggestion) o;

        if (type != tag1.type) return false;
        return !(tag != null ? !tag.equals(tag1.tag) : tag1.tag != null);

    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Tag{" +
                "type=" + type +
                ", tag='" + tag + '\'' +
                ", resultStartPosition=" + resultStartPosition +
                ", resultLength=" + resultLength +
                '}';
    }

}
