package com.brivivel.android.app.adapters.guide.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.AdapterAdapter;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.TracksCirclesView;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.conf4t1583.R;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneOffset;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Session rows (title, time, place, tracks and the reminder button), optionally under a header row
 * per day. Session times are the event's local times, kept as UTC instants for formatting.
 */
public abstract class BaseSessionsAdapter extends RecyclerView.Adapter<BaseSessionsAdapter.SessionsAdapterViewHolder>
        implements AdapterAdapter.ItemAdapter<Object> {

    public static final int SESSION_VIEW_TYPE = 0;
    public static final int HEADER_VIEW_TYPE = 1;

    protected final Context context;
    protected final SessionReminderController sessionReminderController;

    private List<Session> mSessions = new ArrayList<>();
    /**
     * Session rows and, when headers are shown, a header (the day's name) before each day's
     * sessions.
     */
    private final List<Object> mRows = new ArrayList<>();
    private boolean mShowHeaders;
    private SessionClickListener mSessionClickListener;

    protected BaseSessionsAdapter(Context context, SessionReminderController sessionReminderController, boolean showHeaders) {
        this.context = context;
        this.sessionReminderController = sessionReminderController;
        mShowHeaders = showHeaders;
    }

    public void setSessionClickListener(SessionClickListener sessionClickListener) {
        mSessionClickListener = sessionClickListener;
        notifyDataSetChanged();
    }

    /**
     * Shows the sessions in the given order; a day header is put before each run of sessions of
     * one day.
     */
    public void setItems(List<Session> sessions) {
        mSessions = sessions == null ? new ArrayList<>() : new ArrayList<>(sessions);
        buildRows();
    }

    protected void setShowHeadersInternal(boolean showHeaders) {
        if (mShowHeaders != showHeaders) {
            mShowHeaders = showHeaders;
            buildRows();
        }
    }

    private void buildRows() {
        mRows.clear();
        LocalDate lastDay = null;
        for (Session session : mSessions) {
            if (mShowHeaders) {
                final LocalDate day = session.startTime != null ? session.startTime.toLocalDate() : null;
                if (day != null && !day.equals(lastDay)) {
                    mRows.add(DateUtils.formatDateTime(context,
                            day.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_UTC));
                    lastDay = day;
                }
            }
            mRows.add(session);
        }
        notifyDataSetChanged();
    }

    /**
     * The session at position, or the title (a String) of a header row.
     */
    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position) instanceof Session ? SESSION_VIEW_TYPE : HEADER_VIEW_TYPE;
    }

    @Override
    public SessionsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == HEADER_VIEW_TYPE) {
            return new SessionsAdapterViewHolder(inflater.inflate(R.layout.adapter_item_session_header, parent, false));
        }
        return new SessionsAdapterViewHolder(inflater.inflate(R.layout.adapter_item_session, parent, false));
    }

    @Override
    public void onBindViewHolder(SessionsAdapterViewHolder holder, int position) {
        onBindViewHolder(holder, position, this::notifyItemChanged);
    }

    /**
     * Binds the row at position. rebind is called with the row's position when the row must be
     * drawn again (after its reminder changed), for rows shown outside a RecyclerView.
     */
    public void onBindViewHolder(final SessionsAdapterViewHolder holder, final int position, final Action1<Integer> rebind) {
        final Object row = mRows.get(position);
        if (!(row instanceof Session)) {
            holder.titleTextView.setText((String) row);
            return;
        }

        final Session session = (Session) row;
        Utils.setValueOrHide(session.title, holder.titleTextView);
        Utils.setValueOrHide(session.location, holder.locationTextView);
        Utils.setValueOrHide(formatTime(session), holder.timeTextView);

        if (session.hasTracks()) {
            holder.trackView.setVisibility(View.VISIBLE);
            Utils.setupSessionTracksColors(context, holder.trackView, session);
        } else {
            holder.trackView.setVisibility(View.GONE);
        }

        sessionReminderController.bindBookmarkButton(session, holder.reminderButton, holder.reminderMinutesTextView,
                () -> rebind.call(position));

        holder.itemView.setOnClickListener(v -> {
            if (mSessionClickListener != null) {
                mSessionClickListener.onSessionClicked(session, position);
            }
        });
    }

    /**
     * The time text of a session row.
     */
    protected abstract String formatTime(Session session);

    /**
     * The session's start and end as UTC millis, formatted with the given DateUtils flags, or null
     * when it has no start time.
     */
    protected String formatTimeRange(Session session, int flags) {
        if (session.startTime == null) {
            return null;
        }
        final long start = session.startTime.toInstant(ZoneOffset.UTC).toEpochMilli();
        final long end = session.endTime != null ? session.endTime.toInstant(ZoneOffset.UTC).toEpochMilli() : start;
        return DateUtils.formatDateRange(context, start, end, flags | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC);
    }

    public interface SessionClickListener {
        void onSessionClicked(Session session, int position);
    }

    /**
     * Holder of both row kinds: a header row has only titleTextView.
     */
    public static class SessionsAdapterViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTextView;
        final TextView timeTextView;
        final TextView locationTextView;
        final TracksCirclesView trackView;
        final ImageView reminderButton;
        final TextView reminderMinutesTextView;

        public SessionsAdapterViewHolder(View itemView) {
            super(itemView);
            titleTextView = ButterKnife.findById(itemView, R.id.title_text_view);
            timeTextView = ButterKnife.findById(itemView, R.id.time_text_view);
            locationTextView = ButterKnife.findById(itemView, R.id.location_text_view);
            trackView = ButterKnife.findById(itemView, R.id.track_view);
            reminderButton = ButterKnife.findById(itemView, R.id.reminder_button);
            reminderMinutesTextView = ButterKnife.findById(itemView, R.id.reminder_minutes_text_view);
        }
    }
}
