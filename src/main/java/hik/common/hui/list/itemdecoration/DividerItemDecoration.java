/*
 * Draws a horizontal rule in the gap between consecutive rows of a RecyclerView. getItemOffsets
 * opens a gap of mHeight pixels above every row but the first. onDrawOver then paints into the gap
 * below each attached row except the last: the part left of the row's title area in a neutral
 * background color, the rest in the divider color passed in. Both paints are built once in the
 * constructor and reused on every frame.
 */
package hik.common.hui.list.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hik.common.hui.common.HUICommon;
import hik.common.hui.common.color.HUIColorNeutralEnum;
import hik.common.hui.list.base.HUIBaseViewHolder;

/**
 * 描述：每两行条目间的分割线绘制
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private float mHeight = 0;

    private Paint mPaint;

    private Paint mBackgroundPatin;

    private int mBackgroundColor;

    /**
     * height is in pixels and becomes the stroke width of both paints. color is the divider color,
     * while the left segment uses a fixed neutral color taken from the shared HUI palette.
     */
    public DividerItemDecoration(Context context, float height, int color) {
        mBackgroundColor = HUICommon.getInstance(context).getHUIColor().getNeutralAlpha(HUIColorNeutralEnum.NEUTRALF);
        mHeight = height;
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        // A butt cap keeps each line from extending past its end points, so the two segments meet
        // without overlapping.
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeWidth(mHeight);
        mPaint.setAntiAlias(true);
        mBackgroundPatin = new Paint();
        mBackgroundPatin.setColor(mBackgroundColor);
        mBackgroundPatin.setStyle(Paint.Style.FILL);
        mBackgroundPatin.setStrokeWidth(mHeight);
        mBackgroundPatin.setStrokeCap(Paint.Cap.BUTT);
        mBackgroundPatin.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        int left = parent.getLeft();
        int right = parent.getWidth() + left;
        // Stops one short of the last attached child, since the last row on screen has no
        // following gap to draw into.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            int bottom = view.getBottom();
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            // Rows whose holders are not HUIBaseViewHolder get no rule, so their gap is left
            // without a drawn line.
            if (holder instanceof HUIBaseViewHolder) {
                // 标题左侧部分用背景色绘制，其余部分用分割线颜色绘制
                float drawleft = ((HUIBaseViewHolder) holder).titleRL.getLeft();
                // y = bottom + mHeight / 2 centres the stroke in the gap: with bottom 200 and
                // mHeight 1, the line sits at 200.5 and covers 200 to 201. The first segment runs
                // from left to drawleft - left, for example from 0 to 48 when the list is at left
                // 0 and the title area starts 48 pixels into the row.
                c.drawLine(left, bottom + mHeight / 2, drawleft - left, bottom + mHeight / 2, mBackgroundPatin);
                c.drawLine(drawleft - left, bottom + mHeight / 2, right, bottom + mHeight / 2, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Only positions 1 through itemCount - 1 get a top gap. With 5 items, positions 1, 2, 3 and 4
        // do. NO_POSITION (-1) fails the > 0 test and gets none. mHeight is truncated to whole
        // pixels here.
        if (childAdapterPosition < adapter.getItemCount() && childAdapterPosition > 0) {
            outRect.set(0, (int) mHeight, 0, 0);
        }
    }

}
