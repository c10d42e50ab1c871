// Stand-in for the company's backend: funnel and analytics events, and travellers' feedback.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the funnel events, analytics events and feedback the app sends, in memory. Feedback must
 * name a paid booking and rate it from 1 to 5.
 */
final class Tracking {

    private final Bookings mBookings;
    private final List<JsonObject> mEvents = new ArrayList<>();
    private final List<JsonObject> mFeedback = new ArrayList<>();

    Tracking(Bookings bookings) {
        mBookings = bookings;
    }

    synchronized JsonObject funnelEvent(Request request) {
        if (request.param("page").isEmpty() || request.param("event").isEmpty()) {
            return Json.obj("success", false, "error", "page and event are required");
        }
        mEvents.add(Json.obj("page", request.param("page"), "event", request.param("event"), "status", request.param("status"),
                "session", request.param("session_id"), "time", System.currentTimeMillis()));
        return Json.obj("success", true);
    }

    synchronized JsonObject analyticsEvent(Request request) {
        JsonObject event = request.jsonObject();
        if (event == null || Json.str(event, "event_name", "").isEmpty()) {
            return Json.obj("success", false, "error", "event_name is required");
        }
        mEvents.add(event);
        return Json.obj("success", true, "event_name", Json.str(event, "event_name", ""));
    }

    synchronized JsonObject feedback(Request request) {
        JsonObject feedback = request.jsonObject();
        if (feedback == null) {
            return Json.obj("success", false, "error", "The feedback could not be read");
        }
        int rating = Json.integer(feedback, "Rating", 0);
        Bookings.Order order = mBookings.order(Json.str(feedback, "BookingId", ""));
        if (order == null || Bookings.PENDING.equals(order.mStatus)) {
            return Json.obj("success", false, "error", "No paid booking has this id");
        }
        if (rating < 1 || rating > 5) {
            return Json.obj("success", false, "error", "Rate the trip from 1 to 5");
        }
        mFeedback.add(feedback);
        return Json.obj("success", true);
    }
}
