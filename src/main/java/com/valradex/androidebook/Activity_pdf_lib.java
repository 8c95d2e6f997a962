package com.valradex.androidebook;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drfarhadi.tarh.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows a downloaded library PDF (extra "id": its File) page under page.
 */
public class Activity_pdf_lib extends AppCompatActivity {

    private PdfRenderer renderer;
    private LinearLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_lib);
        pages = findViewById(R.id.pdf_pages);

        File file = (File) getIntent().getSerializableExtra("id");
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                int height = width * page.getHeight() / page.getWidth();
                page.close();
                ImageView view = new ImageView(this);
                view.setAdjustViewBounds(true);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                pages.addView(view);
            }
            pages.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    showVisiblePages();
                }
            });
            pages.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showVisiblePages();
                }
            });
        } catch (IOException e) {
            Toast.makeText(this, "فایل کتاب باز نشد", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void showVisiblePages() {
        int width = getResources().getDisplayMetrics().widthPixels;
        Rect rect = new Rect();
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView view = (ImageView) pages.getChildAt(i);
            boolean visible = view.getLocalVisibleRect(rect);
            if (visible && view.getDrawable() == null) {
                PdfRenderer.Page page = renderer.openPage(i);
                int height = width * page.getHeight() / page.getWidth();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                view.setImageBitmap(bitmap);
            } else if (!visible && view.getDrawable() != null) {
                view.setImageDrawable(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }
}
