/*
 * Lists product ingredients using three kinds of RecyclerView row: grouped ingredients shown as
 * cards, plain safe ingredients, and an optional show-all footer at the end. Positions run through
 * groups first, then normalItems, then the footer when showAll is set; getItemViewType,
 * getItemCount and onBindViewHolder all use this order. remarkMode switches the text on cards and
 * rows from the bad-effect field to the remark field. Each bound row has its mask reset, and
 * animateItem fades it at most once. The first card fades only when its name differs from the last
 * one faded and stopAnimation has not run; each normal item fades once, tracked in shownItems.
 */
package com.lorbetro.ai.ui.adapters;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.analytics.PageContext;
import com.lorbetro.ai.callback.ItemClickCallback;
import com.lorbetro.ai.model.entity.Product;
import com.lorbetro.ai.ui.adapters.viewholder.IngredientsViewHolder;
import com.lorbetro.ai.ui.view.IngredientsCardView;

import java.util.ArrayList;
import java.util.List;

public class IngredientsAdapter extends RecyclerView.Adapter<IngredientsViewHolder> {

    private static final int TYPE_INGREDIENT = 0;
    private static final int TYPE_SHOW_ALL = 1;
    private static final int TYPE_NORMAL = 2;

    /**
     * Each inner list is one card. Only the first entry's name, score and text are shown, and a
     * group of size 1 hides the card label.
     */
    private List<List<Product.Ingredient>> groups;
    private List<Product.Ingredient> normalItems;
    private boolean showAll;
    private int checkedCount;
    private LayoutInflater inflater;
    private boolean remarkMode;
    private ItemClickCallback itemListener;
    private View.OnClickListener showAllListener;
    private ObjectAnimator animator;
    /**
     * Name of the first card the last time its mask faded. A rebind with the same first name skips
     * the fade.
     */
    private String lastName = null;
    /**
     * Normal ingredients whose fade has already run. contains uses equals, so equal entries share
     * a single fade.
     */
    private List<Product.Ingredient> shownItems = new ArrayList<>();
    /**
     * Once true, the first card does not fade again. Normal rows ignore this flag.
     */
    private boolean animationDone;
    private String bottomDesc;

    public IngredientsAdapter(List<List<Product.Ingredient>> groups,
                              List<Product.Ingredient> normalItems) {

        this.groups = groups;
        this.normalItems = normalItems;
        showAll = false;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs first. Example: with two groups, three normal items and showAll
        // true, positions 0 to 1 are cards, 2 to 4 are normal rows and 5 is the footer.
        if (position == groups.size() + normalItems.size() && showAll) {
            return TYPE_SHOW_ALL;
        } else if (position < groups.size()) {
            return TYPE_INGREDIENT;
        } else {
            return TYPE_NORMAL;
        }
    }

    public void setRemarkMode(boolean enable) {
        this.remarkMode = enable;
    }

    @Override
    public IngredientsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        IngredientsViewHolder holder = null;

        switch (viewType) {
            case TYPE_INGREDIENT:
                // The card row is built in code, while the other two kinds are inflated from
                // layouts.
                IngredientsCardView cardView = new IngredientsCardView(parent.getContext());
                holder = new IngredientsViewHolder(cardView);
                break;
            case TYPE_SHOW_ALL:
                View showAllView = inflater.inflate(
                        R.layout.layout_ingredients_show_all, parent, false);
                holder = new IngredientsViewHolder(showAllView);
                break;
            case TYPE_NORMAL:
                View normalView = inflater.inflate(
                        R.layout.item_ingredients_normal, parent, false);
                holder = new IngredientsViewHolder(normalView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final IngredientsViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_INGREDIENT:
                List<Product.Ingredient> group = groups.get(position);
                // A null or empty group leaves the recycled card unchanged and skips the
                // animation.
                if (group != null && group.size() != 0) {
                    holder.cardView.setName(group.get(0).getName());
                    holder.cardView.setRating(group.get(0).getReduceScore());
                    if (!remarkMode) {
                        String badEffect = group.get(0).getBadEffect();
                        if (badEffect != null) {
                            // Newlines become spaces so the bad effect reads as one line on the
                            // card.
                            badEffect = badEffect.replace("\n", " ");
                        }
                        holder.cardView.setDescribe(badEffect);
                    } else {
                        holder.cardView.setDescribe(group.get(0).getRemark());
                    }
                    holder.cardView.setHideLabel(group.size() == 1);
                    // The listener is attached only if itemListener was set before binding. It
                    // reports getAdapterPosition at tap time, so rows that move after binding
                    // still report their current index.
                    if (itemListener != null) {
                        holder.cardView.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemListener.onItemClick(holder.getAdapterPosition());
                            }
                        });
                    }

                    // The mask is reset before animateItem decides whether to fade it this time.
                    holder.resetMask();
                    animateItem(holder, position);
                }
                break;
            case TYPE_SHOW_ALL:
                // The show-all text is hidden when normal items already exist and shown when there
                // are none.
                if (normalItems.size() != 0)
                    holder.tvShowAll.setVisibility(View.GONE);
                else
                    holder.tvShowAll.setVisibility(View.VISIBLE);
                holder.tvShowAll.setText(holder.itemView.getResources().getString(R.string.show_other_ingredients));
                holder.tvBottomDesc.setText(bottomDesc);
                holder.tvShowAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showAllListener != null) {
                            // Casts the context to PageContext, so the hosting context must
                            // implement it or the tap throws ClassCastException.
                            EventTracker.trackClick((PageContext) holder.itemView.getContext(), "btn_ingredient_safe");
                            // Hidden before the listener runs, so the button is gone whatever the
                            // listener does next.
                            holder.tvShowAll.setVisibility(View.GONE);
                            showAllListener.onClick(v);
                        }
                    }
                });
                break;
            case TYPE_NORMAL:
                // Example: with two groups, position 4 maps to normalItems index 2.
                int realPosition = position - groups.size();
                Product.Ingredient ingredient = normalItems.get(realPosition);
                if (ingredient.getName() == null) {
                    holder.ftvNormalIngredient.setFlexText("");
                } else {
                    // Newlines are removed completely here, whereas the card text turns them into
                    // spaces.
                    holder.ftvNormalIngredient.setFlexText(ingredient.getName().replace("\n", ""));
                }

                // Outside remark mode a normal row shows the safe icon, a fixed label and hides
                // the name label. In remark mode it shows the remark and the label.
                if (!remarkMode) {
                    holder.ftvNormalIngredient.setHideLabel(true);
                    holder.ivNormalIcon.setImageResource(R.mipmap.item_chenfen);
                    holder.tvNormalDesc.setText("安全");
                } else {
                    holder.ftvNormalIngredient.setHideLabel(false);
                    holder.ivNormalIcon.setImageResource(R.mipmap.item_jcxm);
                    holder.tvNormalDesc.setText(ingredient.getRemark());
                }

                holder.resetMask();
                animateItem(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Example: two groups, three normal items and showAll give 2 + 3 + 1 = 6.
        int count = groups.size();
        if (normalItems.size() != 0)
            count += normalItems.size();

        if (showAll)
            count++;
        return count;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Stores the count and asks for the footer position, groups.size() + normalItems.size(), to be
     * bound again.
     */
    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;

        notifyItemChanged(groups.size() + normalItems.size());
    }

    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemListener = listener;
    }

    public void setOnShowAllClickListener(View.OnClickListener listener) {
        this.showAllListener = listener;
    }

    private void animateItem(IngredientsViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_INGREDIENT:
                // groups.get(0).get(0) cannot fail here, because bind only reaches this call after
                // checking that the group at position 0 is non-empty. The first argument to
                // fadeOutMask is false when that card is the only group.
                if (position == 0 && !TextUtils.equals(groups.get(0).get(0).getName(), lastName) && !animationDone) {
                    holder.fadeOutMask((position != groups.size() - 1), 500);
                    lastName = groups.get(0).get(0).getName();
                }
                break;
            case TYPE_NORMAL:
                int index = position - groups.size();
                // Each normal ingredient fades once, so later rebinds, such as after scrolling
                // back, skip the fade.
                if (!shownItems.contains(normalItems.get(index))) {
                    holder.fadeOutMask(false, 300);
                    shownItems.add(normalItems.get(index));
                }
                break;
        }
    }

    public void stopAnimation() {
        animationDone = true;
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setBottomDesc(String desc) {
        this.bottomDesc = desc;
    }
}
