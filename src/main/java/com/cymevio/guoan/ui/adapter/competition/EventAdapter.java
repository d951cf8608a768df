/*
 * Shows a list of match events in a RecyclerView, one row per LeagueEvent. getItemViewType reads
 * each event's type id to pick a header, footer or event row, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills only event rows: the team type id decides whether the
 * home or the guest half of the row is visible. setupEvent then writes the player names into every
 * sub-layout and picks which sub-layout shows and which icon it carries. The adapter reads the
 * caller's list directly on every call and never changes it.
 */
package com.cymevio.guoan.ui.adapter.competition;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cymevio.guoan.R;
import com.cymevio.guoan.entity.data.LeagueEvent;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy. Entry i is row i, with header and footer entries
     * included.
     */
    private List<LeagueEvent> events;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_HEADER = 2;

    public EventAdapter(List<LeagueEvent> events) {
        this.events = events;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_ITEM:
                vh = new EventVH(LayoutInflater.from(parent.getContext())
                                              .inflate(R.layout.item_event, parent, false));
                break;
            case TYPE_FOOTER:
                vh = new EventFootVH(LayoutInflater.from(parent.getContext())
                                                   .inflate(R.layout.item_event_over, parent,
                                                            false));
                break;
            case TYPE_HEADER:
                vh = new EventHeadVH(LayoutInflater.from(parent.getContext())
                                                   .inflate(R.layout.item_event_start, parent,
                                                            false));
                break;
            default:
                vh = new EventVH(LayoutInflater.from(parent.getContext())
                                              .inflate(R.layout.item_event, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header and footer holders carry no data, so only EventVH rows are filled in; the other
        // rows show their layouts as inflated.
        if (holder instanceof EventVH) {
            EventVH vh = (EventVH) holder;
            vh.tvEventTime.setText(events.get(position).leagueEventTime);
            // A team type id of 1 shows the home half and hides the guest half; any other value,
            // for example 2, does the reverse. Both halves are set every time because holders are
            // reused across positions.
            if (events.get(position).leagueTeamTypeId == 1) {
                vh.rlEventHome.setVisibility(View.VISIBLE);
                vh.rlEventGuest.setVisibility(View.GONE);
                setupEvent(events.get(position).leagueEventTypeId, vh, true,
                           events.get(position));
            } else {
                vh.rlEventHome.setVisibility(View.GONE);
                vh.rlEventGuest.setVisibility(View.VISIBLE);
                setupEvent(events.get(position).leagueEventTypeId, vh, false,
                           events.get(position));
            }
        }
    }

    /**
     * Writes every name field in both halves first, whatever the event type, then uses eventTypeId
     * to choose which of the normal, substitution and goal sub-layouts is visible. Each case sets
     * the home and guest sub-layouts alike, but only the half chosen in onBindViewHolder is on
     * screen. isHome only decides which icon view receives an image.
     */
    private void setupEvent(int eventTypeId, EventVH vh, boolean isHome, LeagueEvent event) {
        vh.tvName1.setText(event.playerName);
        vh.tvName2.setText(event.playerName);

        vh.tvName1_goal.setText(event.playerName);
        // Goal rows put the second player's name after a fixed label, while substitution rows show
        // it bare.
        vh.tvName2_goal.setText("助攻:" + event.playerName2);

        vh.tvName1_sub.setText(event.playerName);
        vh.tvName2_sub.setText(event.playerName2);

        vh.tvName1_goal2.setText(event.playerName);
        vh.tvName2_goal2.setText("助攻:" + event.playerName2);

        vh.tvName1_sub2.setText(event.playerName);
        vh.tvName2_sub2.setText(event.playerName2);

        // Type 3 shows the goal layout, type 2 the substitution layout, and types 4 to 12 the
        // normal layout with a per-type icon. An id with no case, such as 0 or 14, changes no
        // visibility and no icon, so the row keeps what the holder showed for its previous
        // binding.
        switch (eventTypeId) {
            case 3:
                vh.event_home_normal.setVisibility(View.GONE);
                vh.event_guest_normal.setVisibility(View.GONE);
                vh.event_home_subs.setVisibility(View.GONE);
                vh.event_guest_subs.setVisibility(View.GONE);
                vh.event_home_goal.setVisibility(View.VISIBLE);
                vh.event_guest_goal.setVisibility(View.VISIBLE);
                break;
            case 2:
                vh.event_home_normal.setVisibility(View.GONE);
                vh.event_guest_normal.setVisibility(View.GONE);
                vh.event_home_subs.setVisibility(View.VISIBLE);
                vh.event_guest_subs.setVisibility(View.VISIBLE);
                vh.event_home_goal.setVisibility(View.GONE);
                vh.event_guest_goal.setVisibility(View.GONE);
                break;
            case 4:
                vh.event_home_normal.setVisibility(View.VISIBLE);
                vh.event_guest_normal.setVisibility(View.VISIBLE);
                vh.event_home_subs.setVisibility(View.GONE);
                vh.event_guest_subs.setVisibility(View.GONE);
                vh.event_home_goal.setVisibility(View.GONE);
                vh.event_guest_goal.setVisibility(View.GONE);
                // Only the icon on the visible half changes; for example type 4 with isHome false
                // sets ivGuest and leaves ivHome as it was.
                if (isHome) {
                    vh.ivHome.setImageResource(R.drawable.event_goal_ic);
                } else {
                    vh.ivGuest.setImageResource(R.drawable.event_goal_ic);
                }
                break;
            case 5:
                vh.event_home_normal.setVisibility(View.VISIBLE);
                vh.event_guest_normal.setVisibility(View.VISIBLE);
                vh.event_home_subs.setVisibility(View.GONE);
                vh.event_guest_subs.setVisibility(View.GONE);
                vh.event_home_goal.setVisibility(View.GONE);
                vh.event_guest_goal.setVisibility(View.GONE);
                if (isHome) {
                    vh.ivHome.setImageResource(R.drawable.event_point_goal_ic);
                } else {
                    vh.ivGuest.setImageResource(R.drawable.event_point_goal_ic);
                }
                break;
            case 6:
                vh.event_home_normal.setVisibility(View.VISIBLE);
                vh.event_guest_normal.setVisibility(View.VISIBLE);
                vh.event_home_subs.setVisibility(View.GONE);
                vh.event_guest_subs.setVisibility(View.GONE);
                vh.event_home_goal.setVisibility(View.GONE);
                vh.event_guest_goal.setVisibility(View.GONE);
                if (isHome) {
                    vh.ivHome.setImageResource(R.drawable.event_point_miss_ic);
                } else {
                    vh.ivGuest.setImageResource(R.drawable.event_point_miss_ic);
                }
                break;
            case 7:
                vh.event_home_normal.setVisibility(View.VISIBLE);
                vh.event_guest_normal.setVisibility(View.VISIBLE);
                vh.event_home_subs.setVisibility(View.GONE);
                vh.event_guest_subs.setVisibility(View.GONE);
                vh.event_home_goal.setVisibility(View.GONE);
                vh.event_guest_goal.setVisibility(View.GONE);
                if (isHome) {
                    vh.ivHome.setImageResource(R.drawable.event_owngoal_ic);
                } else {
                    vh.ivGuest.setImageResource(R.drawable.event_owngoal_ic);
                }
                break;
            case 8:
                vh.event_home_normal.setVisibility(View.VISIBLE);
                vh.event_guest_normal.setVisibility(View.VISIBLE);
                vh.event_home_subs.setVisibility(View.GONE);
                vh.event_guest_subs.setVisibility(View.GONE);
                vh.event_home_goal.setVisibility(View.GONE);
                vh.event_guest_goal.setVisibility(View.GONE);
                if (isHome) {
                    // Type 8 shows the normal layout with no icon. Passing null clears any image
                    // left from an earlier binding of this holder.
                    vh.ivHome.setImageBitmap(null);
                } else {
                    vh.ivGuest.setImageBitmap(null);
                }
                break;
            case 9:
                vh.event_home_normal.setVisibility(View.VISIBLE);
                vh.event_guest_normal.setVisibility(View.VISIBLE);
                vh.event_home_subs.setVisibility(View.GONE);
                vh.event_guest_subs.setVisibility(View.GONE);
                vh.event_home_goal.setVisibility(View.GONE);
                vh.event_guest_goal.setVisibility(View.GONE);
                if (isHome) {
                    vh.ivHome.setImageResource(R.drawable.event_red_ic);
                } else {
                    vh.ivGuest.setImageResource(R.drawable.event_red_ic);
                }
                break;
            case 10:
                vh.event_home_normal.setVisibility(View.VISIBLE);
                vh.event_guest_normal.setVisibility(View.VISIBLE);
                vh.event_home_subs.setVisibility(View.GONE);
                vh.event_guest_subs.setVisibility(View.GONE);
                vh.event_home_goal.setVisibility(View.GONE);
                vh.event_guest_goal.setVisibility(View.GONE);
                if (isHome) {
                    vh.ivHome.setImageResource(R.drawable.event_d_yellow_ic);
                } else {
                    vh.ivGuest.setImageResource(R.drawable.event_d_yellow_ic);
                }
                break;
            case 11:
                vh.event_home_normal.setVisibility(View.VISIBLE);
                vh.event_guest_normal.setVisibility(View.VISIBLE);
                vh.event_home_subs.setVisibility(View.GONE);
                vh.event_guest_subs.setVisibility(View.GONE);
                vh.event_home_goal.setVisibility(View.GONE);
                vh.event_guest_goal.setVisibility(View.GONE);
                if (isHome) {
                    vh.ivHome.setImageResource(R.drawable.event_yellow_ic);
                } else {
                    vh.ivGuest.setImageResource(R.drawable.event_yellow_ic);
                }
                break;
            case 12:
                vh.event_home_normal.setVisibility(View.VISIBLE);
                vh.event_guest_normal.setVisibility(View.VISIBLE);
                vh.event_home_subs.setVisibility(View.GONE);
                vh.event_guest_subs.setVisibility(View.GONE);
                vh.event_home_goal.setVisibility(View.GONE);
                vh.event_guest_goal.setVisibility(View.GONE);
                if (isHome) {
                    vh.ivHome.setImageResource(R.drawable.event_injury_ic);
                } else {
                    vh.ivGuest.setImageResource(R.drawable.event_injury_ic);
                }
                break;
        }

    }

    /**
     * Header and footer entries are rows too, so the count equals the list size; the list must not
     * be null.
     */
    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type id 1 maps to the header row, 13 to the footer row, and every other id to an event
        // row, including ids that setupEvent has no case for. For example, an event with type id
        // 13 is drawn with item_event_over and gets no data bound.
        return events.get(position).leagueEventTypeId == 1 ? TYPE_HEADER
                                                           : events.get(position).leagueEventTypeId == 13
                                                             ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Holder for the footer row; it keeps no view references and shows item_event_over as
     * inflated.
     */
    public class EventFootVH extends RecyclerView.ViewHolder {
        public EventFootVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for the header row; like the footer holder, it keeps no view references.
     */
    public class EventHeadVH extends RecyclerView.ViewHolder {
        public EventHeadVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the event row's views. The annotated fields are filled by ButterKnife; the rest are
     * looked up inside the sub-layouts in the constructor.
     */
    public static class EventVH extends RecyclerView.ViewHolder {
        @Bind(R.id.rlEventHome)
        RelativeLayout rlEventHome;
        @Bind(R.id.rlEventGuest)
        RelativeLayout rlEventGuest;
        @Bind(R.id.event_guest_goal)
        View           event_guest_goal;
        @Bind(R.id.event_guest_normal)
        View           event_guest_normal;
        @Bind(R.id.event_guest_subs)
        View           event_guest_subs;
        @Bind(R.id.event_home_goal)
        View           event_home_goal;
        @Bind(R.id.event_home_normal)
        View           event_home_normal;
        @Bind(R.id.event_home_subs)
        View           event_home_subs;
        @Bind(R.id.tvEventTime)
        TextView       tvEventTime;

        /**
         * Icon views of the home and guest normal sub-layouts, both found by the same id searched
         * inside different parents.
         */
        ImageView ivHome;
        ImageView ivGuest;

        /**
         * tvName1 and tvName2 are the name views in the home and guest normal layouts; the _sub
         * and _goal pairs are the first and second name views of the home substitution and goal
         * layouts.
         */
        TextView tvName1;
        TextView tvName2;
        TextView tvName1_sub;
        TextView tvName2_sub;
        TextView tvName1_goal;
        TextView tvName2_goal;

        /**
         * The same first and second name pairs for the guest substitution and goal layouts.
         */
        TextView tvName1_sub2;
        TextView tvName2_sub2;
        TextView tvName1_goal2;
        TextView tvName2_goal2;


        public EventVH(View itemView) {
            super(itemView);
            // Must run first: it fills event_home_normal and the other annotated fields that the
            // lookups below search within.
            ButterKnife.bind(this, itemView);
            // Several sub-layouts reuse the ids ivEvent, tvName1 and tvName2, so each lookup is
            // scoped to its parent view to get a distinct view per half and per layout.
            ivHome = (ImageView) event_home_normal.findViewById(R.id.ivEvent);
            ivGuest = (ImageView) event_guest_normal.findViewById(R.id.ivEvent);
            tvName1 = (TextView) event_home_normal.findViewById(R.id.tvName1);
            tvName2 = (TextView) event_guest_normal.findViewById(R.id.tvName1);
            tvName1_sub = (TextView) event_home_subs.findViewById(R.id.tvName1);
            tvName2_sub = (TextView) event_home_subs.findViewById(R.id.tvName2);
            tvName1_goal = (TextView) event_home_goal.findViewById(R.id.tvName1);
            tvName2_goal = (TextView) event_home_goal.findViewById(R.id.tvName2);

            tvName1_sub2 = (TextView) event_guest_subs.findViewById(R.id.tvName1);
            tvName2_sub2 = (TextView) event_guest_subs.findViewById(R.id.tvName2);
            tvName1_goal2 = (TextView) event_guest_goal.findViewById(R.id.tvName1);
            tvName2_goal2 = (TextView) event_guest_goal.findViewById(R.id.tvName2);
        }
    }
}
