package com.lorderel.lecturioo.step1.biochemistry.item_lecturio;

/** One entry of a video's "user_comments". */
public class ItemComment2_lecturio {

    private String CommentId;
    private String CommentName;
    private String CommentMsg;

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getCommentName() {
        return CommentName;
    }

    public void setCommentName(String commentName) {
        CommentName = commentName;
    }

    public String getCommentMsg() {
        return CommentMsg;
    }

    public void setCommentMsg(String commentMsg) {
        CommentMsg = commentMsg;
    }
}
