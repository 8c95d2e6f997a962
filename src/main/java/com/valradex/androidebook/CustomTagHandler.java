/*
 * Handles li tags passed in by Html parsing: an opening li appends a spaced bullet character and a
 * closing li appends a newline, while every other tag is ignored.
 */
package com.valradex.androidebook;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class CustomTagHandler implements Html.TagHandler {
      @Override
      public void handleTag(final boolean opening, final String tag,
                            final Editable output, final XMLReader xmlReader) {
            if("li".equals(tag)) {
                  if(opening){
                        output.append(" " + '\u2022' + " ");
                  }
                  else {
                         output.append("\n");
                  }
            }
      }
}
