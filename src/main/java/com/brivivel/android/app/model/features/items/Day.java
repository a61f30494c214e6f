/*
 * One schedule day with its sessions; the setter never leaves sessions null, and identity comes
 * from date, title and id only.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.features.HasItems;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

import org.threeten.bp.LocalDate;

public class Day implements HasItems<Session> {

    public LocalDate date;
    public String title;
    public String id;
    public List<Session> sessions = Collections.emptyList();

    public Day() {
    }

    @Override
    public List<Session> getItems() {
        return sessions;
    }

    @JsonProperty("sessions")
    public void setSessions(List<Session> sessions) {
        this.sessions = (sessions == null) ? Collections.<Session>emptyList() : sessions;
    }

    /**
     * Sessions are left out, so two days with the same date, title and id are equal even with
     * different session lists; hashCode uses the same three fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Day day = (Day) o;

        if (date != null ? !date.equals(day.date) : day.date != null)
            return false;
        if (title != null ? !title.equals(day.title) : day.title != null)
            return false;
        return id != null ? id.equals(day.id) : day.id == null;

    }

    @Override
    public int hashCode() {
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        return result;
    }
}
