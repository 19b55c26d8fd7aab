/*
 * Caches the widgets of one comment or reply row and refills them from a Comment on each bind, so
 * recycled rows are repopulated without new view lookups. Reply taps go to an ImageClickListener
 * built with the row index, comment id, author name and view type. Like taps go to the owning
 * CommentAdapter, which reads the comment from the like view's tag.
 */
package com.letv.autoapk.ui.player;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.network.BitmapMemoryCache;
import com.letv.autoapk.widgets.CircleImageView;

class CommentViewHolder {
    final CommentAdapter adapter;
    private CircleImageView avatar;
    private Comment comment;
    private TextView contentView;
    /**
     * Package-visible so CommentAdapter can show or hide it on reply rows.
     */
    View divider;
    private TextView likeCount;
    private TextView nameView;
    private TextView timeView;
    private ImageView replyButton;

    public CommentViewHolder(CommentAdapter adapter, View view) {
        this.adapter = adapter;
        this.avatar = (CircleImageView) view.findViewById(R.id.img_user_icon);
        this.nameView = (TextView) view.findViewById(R.id.txt_user_name);
        this.contentView = (TextView) view.findViewById(R.id.txt_content);
        this.timeView = (TextView) view.findViewById(R.id.txt_time);
        this.replyButton = (ImageView) view.findViewById(R.id.img_reply);
        // The like control is a TextView showing the count, with the like or dislike icon as its
        // right compound drawable.
        this.likeCount = (TextView) view.findViewById(R.id.img_like);
        this.divider = view.findViewById(R.id.divider);
    }

    public void bind(Comment comment, int index) {
        this.comment = comment;
        this.avatar.setDefaultImageResId(R.drawable.defaultpic2);
        this.avatar.setErrorImageResId(R.drawable.defaultpic2);
        // Default and error images are set before loading, so a recycled row shows the placeholder
        // rather than the previous row's avatar while loading or on failure.
        this.avatar.loadImage(this.comment.getAuthor().getIconUrl(), BitmapMemoryCache.getImageLoader(this.adapter.context));
        this.nameView.setText(this.comment.getAuthor().getUserName());
        this.contentView.setText(this.adapter.highlight(this.comment.getContent(), this.comment.getKeyword()));
        this.timeView.setText(this.comment.getTime());
        this.likeCount.setText(CommonUtils.formatCount(this.comment.getPraiseCount()));
        Drawable likeIcon = this.adapter.context.getResources().getDrawable(R.drawable.like);
        likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
        Drawable dislikeIcon = this.adapter.context.getResources().getDrawable(R.drawable.dislike);
        // Both icons take the like icon's minimum size, so switching between them keeps the text
        // position unchanged.
        dislikeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
        if (this.comment.isPraised()) {
            this.likeCount.setCompoundDrawables(null, null, likeIcon, null);
        } else {
            this.likeCount.setCompoundDrawables(null, null, dislikeIcon, null);
        }
        // A new listener is built on each bind so it carries this row's index and comment, not
        // those of the row the view showed before.
        this.replyButton.setOnClickListener(new ImageClickListener(this.adapter, index, this.comment.getCommentId(), this.comment.getAuthor().getUserName(), this.comment.getViewType()));
        // Refreshed on every bind because CommentAdapter.onClick takes the comment from this tag.
        this.likeCount.setTag(this.comment);
        this.likeCount.setOnClickListener(this.adapter);
    }
}
