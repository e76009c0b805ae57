/*
 * Contract for supplying the bubble label text for an item position.
 */
package galderia.ringtonesforandroid.latestsmstones.utility;

public interface BubbleTextGetter {
    public String getTextToShowInBubble(int pos);
}
