/*
 * Stand-in for the html-textview library's tag handler (org.sufficientlysecure:html-textview is not
 * served here). Android's Html leaves lists and strike-through out; this handler renders them:
 * <ul>/<ol> items as bulleted or numbered lines, <s>/<strike>/<del> struck through.
 */
package org.sufficientlysecure.htmltextview;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    /** The open lists, innermost first: -1 for a bulleted list, else the next item number. */
    private final Deque<Integer> lists = new ArrayDeque<>();
    private final Deque<Integer> strikeStarts = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase();
        switch (name) {
            case "ul":
            case "ol":
                if (opening) {
                    lists.push("ol".equals(name) ? 1 : -1);
                } else if (!lists.isEmpty()) {
                    lists.pop();
                }
                newLine(output);
                break;
            case "li":
                if (opening) {
                    newLine(output);
                    int next = lists.isEmpty() ? -1 : lists.pop();
                    for (int i = 0; i < lists.size(); i++) {
                        output.append("    ");
                    }
                    if (next > 0) {
                        output.append(String.valueOf(next)).append(". ");
                        next++;
                    } else {
                        output.append("\u2022 ");
                    }
                    lists.push(next);
                } else {
                    newLine(output);
                }
                break;
            case "s":
            case "strike":
            case "del":
                if (opening) {
                    strikeStarts.push(output.length());
                } else if (!strikeStarts.isEmpty()) {
                    output.setSpan(new StrikethroughSpan(), strikeStarts.pop(), output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            // Every other tag is ignored here, unlike the library's handler, which also renders
            // tags such as <code> and <center>.
            default:
                break;
        }
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}
