/*
 * Feeds a list view from a Comment list, inflating a comment layout for view type 0 and a reply
 * layout for view type 1. Each row is bound through a CommentViewHolder kept in the view's tag.
 * The holder routes like taps back to onClick here. onClick checks for a comment id and a login,
 * starts a LikeTask, and updates the count and icon at once. highlight builds the reply text with
 * the reply target's name colored.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity2;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.logging.ErrorLogger;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentAdapter extends BaseListAdapter implements View.OnClickListener {
    Context context;
    Handler handler;

    CommentFragment fragment;
    private List<Comment> comments;

    /**
     * The list is kept by reference and read on every call, so the owner's later changes to it are
     * what the view shows.
     */
    CommentAdapter(Context context, List<Comment> data1, Handler handler, CommentFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        this.comments = data1;
        this.handler = handler;
    }

    @Override
    public int getItemViewType(int position) {
        return this.comments.get(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, since ListView reuses a recycled view
        // only for a row of the same type.
        return 2;
    }

    @Override
    public int getCount() {
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries a holder for its type, so only a new view is inflated
        // and tagged.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.comment_list_item, null);
                convertView.setTag(new CommentViewHolder(this, convertView));
            } else if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.comment_reply_list_item, null);
                convertView.setTag(new CommentViewHolder(this, convertView));
            }
        }
        Object tag = convertView.getTag();
        if (getItemViewType(position) == 0) {
            if (tag instanceof CommentViewHolder) {
                ((CommentViewHolder) tag).bind(this.comments.get(position), position);
            }
        } else if (getItemViewType(position) == 1 && (tag instanceof CommentViewHolder)) {
            CommentViewHolder holder = (CommentViewHolder) tag;
            // A reply row shows its divider only when the next row is another reply. The last row,
            // or one followed by a top-level comment, hides it. Example: types [0,1,1,0] give row
            // 1 a visible divider (0) and row 2 none (8).
            if (!(position == getCount() - 1 || getItemViewType(position + 1) == 0)) {
                holder.divider.setVisibility(0);
            } else {
                holder.divider.setVisibility(8);
            }
            holder.bind(this.comments.get(position), position);
        }
        return convertView;
    }

    // Prefixes the reply label and the keyword, then colors every occurrence of the keyword
    CharSequence highlight(String content, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return content;
        }
        CharSequence result = this.context.getString(R.string.comment_reply);
        // Example: keyword "Ann" and content "hi" give the reply label + "Ann:hi". Every match of
        // "Ann" is colored, including any inside the content.
        String temp = result + keyword + ":" + content;
        SpannableStringBuilder builder = new SpannableStringBuilder(temp);
        // Pattern.quote makes the name match literally, so characters such as '.' or '*' are not
        // treated as regex operators.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(temp);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge
            // of a match is not colored.
            builder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.comment_reply_text_color)), start, end, 33);
        }
        return builder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_like:
                // CommentViewHolder.bind stores the row's current Comment in this view's tag.
                Comment comment = (Comment) v.getTag();
                // Without an id the like cannot be addressed to a comment, so the tap only shows a
                // message.
                if (comment.getCommentId() == null || comment.getCommentId().isEmpty()) {
                    Toast.makeText(this.context, this.context.getString(R.string.comment_cannot_like), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    likeComment(comment, (TextView) v);
                    return;
                }
            default:
                return;
        }
    }

    private void likeComment(Comment comment, TextView textView) {
        // Proceeds only when isLoginRequired returns false; otherwise the tap has no further
        // effect here.
        if (!CommonUtils.isLoginRequired(this.context)) {
            // An already-liked comment only gets a toast; the cast assumes the context is a
            // BaseActivity2.
            if (comment.isPraised()) {
                ((BaseActivity2) this.context).showToast(R.string.already_like, Toast.LENGTH_SHORT);
            } else {
                LikeTask likeTask = new LikeTask(this, this.fragment, comment);
                // The request runs in the background and its result is not awaited. The count and
                // icon below change immediately, and LikeTask's onResult(Boolean) does nothing
                // with the answer.
                likeTask.start2();
                try {
                    if (!comment.isPraised()) {
                        Drawable likeIcon = this.context.getResources().getDrawable(R.drawable.like);
                        likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
                        // Example: a count of 9 becomes 10 both on screen and in the model, so a
                        // later rebind keeps the liked state.
                        textView.setText(CommonUtils.formatCount(comment.getPraiseCount() + 1));
                        comment.setPraiseCount(comment.getPraiseCount() + 1);
                        textView.setCompoundDrawables(null, null, likeIcon, null);
                        comment.setPraised(true);
                    }
                } catch (Exception e) {
                    ErrorLogger.reportException(e);
                }
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty, so a ListView empty view is not shown even when there are no
        // comments.
        return false;
    }
}
