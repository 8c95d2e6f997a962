// Stand-in for LegacyTableView (com.levitnudi.legacytableview, not served): a table drawn as HTML in a WebView. The
// column titles and the cells are gathered first in static buffers (insertLegacyTitle / insertLegacyContent; reading
// a buffer empties it, so a screen opened again does not repeat its rows); the cells fill rows of as many cells as
// there are titles. build() draws the table with the theme, padding, alignment and zoom settings given.
package com.levitnudi.legacytableview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LegacyTableView extends WebView {

    /** Theme: dark green titles over light green and white rows. */
    public static final int ECOKENYA = 1;
    /** Text alignment. */
    public static final int CENTER = 1;

    private static final List<String> legacyTitle = new ArrayList<>();
    private static final List<String> legacyContent = new ArrayList<>();

    private String[] title = new String[0];
    private String[] content = new String[0];
    private int theme;
    private int tablePadding = 5;
    private int titleTextAlignment;
    private int contentTextAlignment;

    public LegacyTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void insertLegacyTitle(String... titles) {
        legacyTitle.addAll(Arrays.asList(titles));
    }

    public static void insertLegacyContent(String... cells) {
        legacyContent.addAll(Arrays.asList(cells));
    }

    public static String[] readLegacyTitle() {
        String[] read = legacyTitle.toArray(new String[0]);
        legacyTitle.clear();
        return read;
    }

    public static String[] readLegacyContent() {
        String[] read = legacyContent.toArray(new String[0]);
        legacyContent.clear();
        return read;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /** Padding inside each cell, in CSS pixels. */
    public void setTablePadding(int tablePadding) {
        this.tablePadding = tablePadding;
    }

    /** The table has no footer row unless footer text is given, and nothing gives one: kept for the call only. */
    public void setFooterTextAlignment(int alignment) {
    }

    public void setTitleTextAlignment(int alignment) {
        titleTextAlignment = alignment;
    }

    public void setContentTextAlignment(int alignment) {
        contentTextAlignment = alignment;
    }

    public void setZoomEnabled(boolean enabled) {
        getSettings().setSupportZoom(enabled);
        getSettings().setBuiltInZoomControls(enabled);
    }

    public void setShowZoomControls(boolean show) {
        getSettings().setDisplayZoomControls(show);
    }

    public void build() {
        boolean eco = theme == ECOKENYA;
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><style>")
                .append("table{border-collapse:collapse;width:100%}")
                .append("td,th{border:1px solid ").append(eco ? "#1b5e20" : "#9e9e9e")
                .append(";padding:").append(tablePadding).append("px}")
                .append("th{color:#ffffff;background:").append(eco ? "#2e7d32" : "#616161")
                .append(";text-align:").append(align(titleTextAlignment)).append("}")
                .append("td{text-align:").append(align(contentTextAlignment)).append("}")
                .append("tr:nth-child(even) td{background:").append(eco ? "#e8f5e9" : "#eeeeee").append("}")
                .append("</style></head><body><table><tr>");
        for (String t : title) {
            html.append("<th>").append(TextUtils.htmlEncode(t)).append("</th>");
        }
        html.append("</tr>");
        int columns = Math.max(1, title.length);
        for (int i = 0; i < content.length; i += columns) {
            html.append("<tr>");
            for (int j = i; j < i + columns && j < content.length; j++) {
                html.append("<td>").append(TextUtils.htmlEncode(content[j])).append("</td>");
            }
            html.append("</tr>");
        }
        html.append("</table></body></html>");
        loadDataWithBaseURL(null, html.toString(), "text/html", "utf-8", null);
    }

    private static String align(int alignment) {
        return alignment == CENTER ? "center" : "start";
    }
}
