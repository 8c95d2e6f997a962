package com.liberary.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drfarhadi.tarh.R;
import com.liberary.Activity.SCDetail;
import com.liberary.Item.BookList;
import com.liberary.Util.Constant_Api;
import com.squareup.picasso.Picasso;

import java.util.List;

/** The library's books, a row each; a tap makes the book item 0 of Constant_Api.scdLists and opens SCDetail. */
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder> {

    private Activity activity;
    private List<BookList> bookLists;

    public BookAdapter(Activity activity, List<BookList> bookLists) {
        this.activity = activity;
        this.bookLists = bookLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.liberary_book_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookList book = bookLists.get(position);
        holder.textView_title.setText(book.getBook_title());
        holder.textView_author.setText(book.getAuthor_name());
        Picasso.with(activity).load(book.getBook_cover_img()).into(holder.imageView);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant_Api.scdLists.clear();
                Constant_Api.scdLists.add(book);
                activity.startActivity(new Intent(activity, SCDetail.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout linearLayout;
        private ImageView imageView;
        private TextView textView_title, textView_author;

        public ViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.linearLayout_book);
            imageView = itemView.findViewById(R.id.imageView_book);
            textView_title = itemView.findViewById(R.id.textView_title_book);
            textView_author = itemView.findViewById(R.id.textView_author_book);
        }
    }
}
