package com.liberary.Item;

/** One book of the library part, as Constant_Api.scdLists holds it. */
public class BookList {

    private String id, book_title, book_cover_img, author_name, book_file_url;

    public BookList(String id, String book_title, String book_cover_img, String author_name, String book_file_url) {
        this.id = id;
        this.book_title = book_title;
        this.book_cover_img = book_cover_img;
        this.author_name = author_name;
        this.book_file_url = book_file_url;
    }

    public String getId() {
        return id;
    }

    public String getBook_title() {
        return book_title;
    }

    public String getBook_cover_img() {
        return book_cover_img;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getBook_file_url() {
        return book_file_url;
    }
}
