package com.lorderel.lecturioo.step1.allinonevideo.item;

/** A user comment of a video. */
public class ItemComment2 {

    private String commentId;
    private String commentName;
    private String commentMsg;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentMsg() {
        return commentMsg;
    }

    public void setCommentMsg(String commentMsg) {
        this.commentMsg = commentMsg;
    }
}
