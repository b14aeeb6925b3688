/*
 * Lists categories as chips. The adapter inflates one layout for every item and hands each row to
 * DataHolder.bind. bind styles the chip by its selected flag, title-cases the name and adds
 * margins at the list's ends.
 */
package com.brirevio.telkomsel.de.feature.main.home;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevio.telkomsel.de.R;
import com.brirevio.telkomsel.de.base.BaseListAdapter;
import com.brirevio.telkomsel.de.base.BaseViewHolder;
import com.brirevio.telkomsel.de.helper.FontHelper;
import com.brirevio.telkomsel.de.model.Category;

public class CategoryAdapter extends BaseListAdapter<Category, BaseViewHolder<Category>> {

    public CategoryAdapter(Context context){
        super(context);
    }

    @Override
    protected int getItemResourceLayout(int viewType) {
        return R.layout.item_menu_category;
    }

    @Override
    public BaseViewHolder<Category> onCreateViewHolder(ViewGroup parent, int viewType) {
        // getView and onItemClickListener come from BaseListAdapter, so every holder shares one
        // click listener.
        return new DataHolder(getView(parent, viewType), onItemClickListener);
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position. That
     * keeps the edge margins set in bind from landing on other rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class DataHolder extends BaseViewHolder<Category> {

        TextView tvCategory;
        LinearLayout formContent;

        public DataHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
            tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
            formContent = (LinearLayout) itemView.findViewById(R.id.formContent);
        }

        @Override
        public void bind(Category item) {
            // Only a selected value of exactly 1 gets the highlighted style, and any other value,
            // including 0, gets the plain one. Both branches set background, colour and font, so a
            // rebound holder never keeps the other style.
            if(item.getSelected() == 1) {

                formContent.setBackground(context.getResources().getDrawable(R.drawable.round_button_3));
                tvCategory.setTextColor(Color.parseColor("#f49095"));
                tvCategory.setTypeface(FontHelper.fontBold(context));

            }else{

                formContent.setBackground(context.getResources().getDrawable(R.drawable.round_button_4));
                tvCategory.setTextColor(Color.parseColor("#9b9b9b"));
                tvCategory.setTypeface(FontHelper.fontRegular(context));

            }
            // Lowercasing first leaves only word starts in upper case. For example, "SPORT NEWS"
            // becomes "sport news", then "Sport News". A null name would throw here.
            tvCategory.setText(toTitleCase(item.getName().toLowerCase()));

            // Adds a 16dp right margin to the last item and a 16dp left margin to the first, by the
            // holder's own position. A one-item list gets both.
            if (getAdapterPosition() == getItemAll().size() - 1) {
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) formContent.getLayoutParams();
                layoutParams.rightMargin = dpToPx(16);
            }
            if(getAdapterPosition() == 0){
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) formContent.getLayoutParams();
                layoutParams.leftMargin = dpToPx(16);
            }

        }

        /**
         * Upper-cases the first character of the string and each character that follows a space
         * character, and keeps every other character as given. Runs of spaces are kept, so "a  b"
         * gives "A  B", and an empty string gives an empty string.
         */
        public String toTitleCase(String givenString) {
            StringBuilder titleCase = new StringBuilder();
            boolean nextTitleCase = true;

            for (char c : givenString.toCharArray()) {
                if (Character.isSpaceChar(c)) {
                    nextTitleCase = true;
                } else if (nextTitleCase) {
                    c = Character.toTitleCase(c);
                    nextTitleCase = false;
                }

                titleCase.append(c);
            }

            return titleCase.toString();
        }

        public int dpToPx(int dp) {
            // Scales dp by the display density and truncates to an int. At density 2.0, 16 dp
            // gives 32 px, and at 1.5, 3 dp gives 4 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }

    }
}
