// Stand-in for the app's backend: likes, comments with replies, blocking, conversations and their messages.
package com.twentyplov.markets.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.twentyplov.markets.backend.Store.arr;
import static com.twentyplov.markets.backend.Store.list;
import static com.twentyplov.markets.backend.Store.str;

/**
 * The social operations. Likes and comments hang on an item named by one key (ArticleId, PAlbumId, VAlbumId,
 * AAlbumId, FAlbumId, EventId, or CommentId for a comment); the seed may hold "Likes", "Comments" and
 * "Conversations" to start from.
 */
final class Social {

	private static final String[] ITEM_KEYS = {"CommentId", "ArticleId", "PAlbumId", "VAlbumId", "AAlbumId", "FAlbumId", "EventId"};
	private final Store st;
	private final Content content;

	Social(Store st, Content content) {
		this.st = st;
		this.content = content;
	}

	void register(Map<String, Function<Req, JsonObject>> ops) {
		ops.put("m-module-liked", r -> likes(r, viewer(r)));
		ops.put("m-module-like-dislike-submit", this::like);
		ops.put("m-module-like-list", this::likeList);
		ops.put("m-module-comment-count", this::commentCount);
		ops.put("m-module-comment-list", this::commentList);
		ops.put("m-module-comment-submit", this::comment);
		ops.put("customer-block-unblock", this::block);
		ops.put("conversation-summary", this::summary);
		ops.put("admin-conversation-summary", this::summary);
		ops.put("conversation-list", this::conversations);
		ops.put("admin-conversation-list", this::conversations);
		ops.put("conversation-subject-list", this::subjects);
		ops.put("conversation-message-submit", this::message);
		ops.put("validateQR", this::validateQr);
		ops.put("lfMessage", this::contactMe);
	}

	/** A scanned code (custsell_qrcode) of a lost-and-found tag ("QrTags" of the seed): its tag id, or "msg" when unknown. */
	private JsonObject validateQr(Req r) {
		JsonObject o = new JsonObject();
		JsonObject tag = Store.find(st.arr("QrTags"), "QrCode", r.s("custsell_qrcode"));
		o.addProperty("Status", tag != null);
		if (tag != null) o.addProperty("custsell_qrid", str(tag, "QrId"));
		else o.addProperty("msg", "This code is not known.");
		return o;
	}

	/**
	 * The legacy contact-me form of a scanned tag (custsell_qrid): the finder's message (cust_id is the finder when
	 * logged in) is kept for the tag's owner; the answer carries "msg".
	 */
	private JsonObject contactMe(Req r) {
		JsonObject o = new JsonObject();
		JsonObject tag = Store.find(st.arr("QrTags"), "QrId", r.s("custsell_qrid"));
		JsonObject owner = tag == null ? null : st.account("CustomerId", str(tag, "CustomerId"));
		String missing = r.s("cust_name").isEmpty() ? "your name" : r.s("cust_phone").isEmpty() ? "your phone number" : r.s("cust_notes").isEmpty() ? "a message" : null;
		if (owner == null || missing != null) {
			o.addProperty("Status", false);
			o.addProperty("msg", owner == null ? "Unknown owner of this code." : "Please enter " + missing + ".");
			return o;
		}
		JsonObject m = new JsonObject();
		for (String k : new String[]{"cust_id", "custsell_qrid", "cust_name", "cust_country", "cust_phone", "cust_notes", "cust_email"}) m.addProperty(k, r.s(k));
		m.addProperty("EntryDateTime", Store.now());
		arr(owner, "_ContactMeMessages").add(m);
		o.addProperty("Status", true);
		o.addProperty("msg", "Your message has been sent to " + str(owner, "FirstName") + ".");
		return o;
	}

	/** The caller when a Token is sent; null for a guest (reading only). */
	private JsonObject viewer(Req r) {
		return r.has("Token") ? st.auth(r) : null;
	}

	/** "Key:Id" of the item the call names. */
	private String item(Req r, boolean commentFirst) {
		if (!commentFirst && r.has("ArticleId") && !r.has("CommentId")) return "ArticleId:" + r.s("ArticleId");
		for (String k : ITEM_KEYS) if (r.has(k)) return k + ":" + r.s(k);
		throw new Store.Fail("Please name the item.");
	}

	private boolean exists(String item) {
		String key = item.substring(0, item.indexOf(':')), id = item.substring(item.indexOf(':') + 1);
		if (key.equals("CommentId")) return Store.find(st.arr("Comments"), "CommentId", id) != null;
		for (JsonObject m : content.allMenus()) {
			if (Store.find(arr(m, "Items"), key, id) != null || Store.find(arr(m, "Categories"), key, id) != null) return true;
		}
		return false;
	}

	private List<JsonObject> likesOf(String item) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : list(st.arr("Likes"))) if (item.equals(str(o, "Item"))) l.add(o);
		return l;
	}

	private JsonObject likes(Req r, JsonObject viewer) {
		String item = item(r, true);
		List<JsonObject> l = likesOf(item);
		JsonObject o = Store.ok("");
		o.addProperty("TotalLikes", String.valueOf(l.size()));
		o.addProperty("LikedByYou", viewer != null && l.stream().anyMatch(x -> str(x, "CustomerId").equals(str(viewer, "CustomerId"))));
		return o;
	}

	private JsonObject like(Req r) {
		JsonObject me = st.auth(r);
		String item = item(r, true);
		if (!exists(item)) throw new Store.Fail("This item does not exist.");
		boolean doLike = r.need("like or unlike", "DoLike").equals("1");
		JsonArray all = st.arr("Likes");
		JsonObject mine = null;
		for (JsonObject x : likesOf(item)) if (str(x, "CustomerId").equals(str(me, "CustomerId"))) mine = x;
		if (doLike && mine == null) {
			JsonObject x = new JsonObject();
			x.addProperty("Item", item);
			x.addProperty("CustomerId", str(me, "CustomerId"));
			x.addProperty("EntryDateTime", Store.now());
			all.add(x);
		} else if (!doLike && mine != null) {
			all.remove(mine);
		}
		JsonObject o = likes(r, me);
		o.addProperty("Message", doLike ? "Liked." : "Like removed.");
		return o;
	}

	private JsonObject likeList(Req r) {
		JsonObject me = viewer(r);
		String item = item(r, true);
		List<JsonObject> rows = new ArrayList<>();
		List<JsonObject> l = likesOf(item);
		Collections.reverse(l);
		for (JsonObject x : l) {
			JsonObject who = st.account("CustomerId", str(x, "CustomerId"));
			if (who == null) continue;
			JsonObject o = new JsonObject();
			o.addProperty("EntryDateTime", str(x, "EntryDateTime"));
			o.add("CustomerInfo", st.person(who, me));
			rows.add(o);
		}
		JsonObject o = Store.records(Content.page(rows, r));
		o.addProperty("TotalRecords", String.valueOf(rows.size()));
		return o;
	}

	private List<JsonObject> commentsOf(String item) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject c : list(st.arr("Comments"))) if (item.equals(str(c, "Item"))) l.add(c);
		return l;
	}

	private JsonObject commentCount(Req r) {
		viewer(r);
		String item = item(r, true);
		JsonObject o = Store.ok("");
		// the comments and the replies of the item (a reply names the item too)
		o.addProperty("TotalComments", String.valueOf(commentsOf(item).size()));
		return o;
	}

	private List<JsonObject> replies(JsonObject c) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject x : list(st.arr("Comments"))) if (str(c, "CommentId").equals(str(x, "ParentCommentId"))) l.add(x);
		return l;
	}

	private boolean hidden(JsonObject c, JsonObject viewer) {
		JsonObject who = st.account("CustomerId", str(c, "CustomerId"));
		return viewer != null && who != null && arr(viewer, "_Blocked").contains(new JsonPrimitive(str(who, "AccountId")));
	}

	/** Top-level comments of the item, newest first, each with its replies; with CommentId, that comment alone. */
	private JsonObject commentList(Req r) {
		JsonObject me = viewer(r);
		List<JsonObject> top = new ArrayList<>();
		if (r.has("CommentId")) {
			JsonObject c = Store.find(st.arr("Comments"), "CommentId", r.s("CommentId"));
			if (c == null) throw new Store.Fail("This comment does not exist.");
			top.add(c);
		} else {
			for (JsonObject c : commentsOf(item(r, false))) if (str(c, "ParentCommentId").isEmpty()) top.add(c);
			Collections.reverse(top);
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject c : top) {
			if (hidden(c, me)) continue;
			JsonObject o = commentOut(c, me);
			JsonArray subs = new JsonArray();
			for (JsonObject x : replies(c)) if (!hidden(x, me)) subs.add(commentOut(x, me));
			o.add("SubRecords", subs);
			rows.add(o);
		}
		JsonObject o = Store.records(Content.page(rows, r));
		o.addProperty("TotalRecords", String.valueOf(rows.size()));
		return o;
	}

	private JsonObject commentOut(JsonObject c, JsonObject viewer) {
		JsonObject o = new JsonObject();
		o.addProperty("CommentId", str(c, "CommentId"));
		o.addProperty("ParentCommentId", str(c, "ParentCommentId"));
		o.addProperty("Content", str(c, "Content"));
		o.addProperty("EntryDateTime", str(c, "EntryDateTime"));
		o.addProperty("TotalLikes", String.valueOf(likesOf("CommentId:" + str(c, "CommentId")).size()));
		JsonObject who = st.account("CustomerId", str(c, "CustomerId"));
		if (who != null && Store.isStaff(who)) {
			JsonObject app = new JsonObject();
			app.addProperty("AppSupportTitle", str(who, "FirstName") + " " + str(who, "LastName"));
			app.addProperty("AppSupportPhoto", st.url(str(who, "PhotoThumbFileName")));
			o.add("AppInfo", app);
			o.add("CustomerInfo", com.google.gson.JsonNull.INSTANCE);
		} else {
			o.add("CustomerInfo", who == null ? com.google.gson.JsonNull.INSTANCE : st.person(who, viewer));
		}
		return o;
	}

	private JsonObject comment(Req r) {
		JsonObject me = st.auth(r);
		String text = r.need("a comment", "Content");
		String item = item(r, false);
		if (item.startsWith("CommentId:")) throw new Store.Fail("Please name the item.");
		if (!exists(item)) throw new Store.Fail("This item does not exist.");
		String parent = r.s("ParentCommentId");
		if (!parent.isEmpty()) {
			JsonObject p = Store.find(st.arr("Comments"), "CommentId", parent);
			if (p == null) throw new Store.Fail("The comment you reply to does not exist.");
			if (!str(p, "ParentCommentId").isEmpty()) parent = str(p, "ParentCommentId");
		}
		JsonObject c = new JsonObject();
		int id = st.nextId(st.arr("Comments"), "CommentId", "CommentId");
		c.addProperty("CommentId", String.valueOf(id));
		c.addProperty("Item", item);
		c.addProperty("ParentCommentId", parent);
		c.addProperty("CustomerId", str(me, "CustomerId"));
		c.addProperty("Content", text);
		c.addProperty("EntryDateTime", Store.now());
		st.arr("Comments").add(c);
		JsonObject o = Store.ok(parent.isEmpty() ? "Comment added" : "Reply added");
		o.addProperty("CommentId", String.valueOf(id));
		return o;
	}

	private JsonObject block(Req r) {
		JsonObject me = st.auth(r);
		String opp = r.need("the customer", "OppAccountId");
		JsonObject other = st.account("AccountId", opp);
		if (other == null) throw new Store.Fail("Unknown customer.");
		if (other == me) throw new Store.Fail("You cannot block yourself.");
		JsonArray blocked = arr(me, "_Blocked");
		JsonPrimitive id = new JsonPrimitive(str(other, "AccountId"));
		if (r.need("block or unblock", "DoBlock").equals("1")) {
			if (!blocked.contains(id)) blocked.add(id);
		} else {
			blocked.remove(id);
		}
		return Store.ok("Successfully done.");
	}

	// ---- conversations ----

	private static final String[][] STATUS = {{"0", "Open"}, {"1", "Answered"}, {"2", "Closed"}};

	private static String statusTitle(String s) {
		for (String[] x : STATUS) if (x[0].equals(s)) return x[1];
		return "";
	}

	/** A customer sees their own conversations; staff see those of their profiles (all when they have none set). */
	private List<JsonObject> visible(JsonObject me) {
		List<JsonObject> l = new ArrayList<>();
		JsonArray profiles = arr(me, "_ProfileIds");
		for (JsonObject c : list(st.arr("Conversations"))) {
			if (Store.isStaff(me) ? profiles.size() == 0 || profiles.contains(new JsonPrimitive(str(c, "ProfileId")))
					: str(c, "CustomerId").equals(str(me, "CustomerId"))) l.add(c);
		}
		return l;
	}

	private JsonObject summary(Req r) {
		JsonObject me = st.auth(r);
		List<JsonObject> l = visible(me);
		JsonArray rows = new JsonArray();
		for (String[] s : STATUS) {
			JsonObject o = new JsonObject();
			o.addProperty("ItemTitle", s[1]);
			o.addProperty("ItemCount", String.valueOf(l.stream().filter(c -> str(c, "ConversationStatus").equals(s[0])).count()));
			o.addProperty("ItemStatus", s[0]);
			rows.add(o);
		}
		JsonObject o = Store.ok("");
		o.add("ConversationSummary", rows);
		return o;
	}

	/** The list (Records), or with ConversationId that one conversation as a single object (MessageConversation). */
	private JsonObject conversations(Req r) {
		JsonObject me = st.auth(r);
		JsonObject o = Store.ok("");
		if (r.has("ConversationId")) {
			for (JsonObject c : visible(me)) {
				if (str(c, "ConversationId").equals(r.s("ConversationId"))) {
					o.add("MessageConversation", conversationOut(c));
					return o;
				}
			}
			throw new Store.Fail("This conversation does not exist.");
		}
		JsonArray rows = new JsonArray();
		List<JsonObject> l = visible(me);
		Collections.reverse(l);
		for (JsonObject c : l) {
			if (r.has("ProfileId") && !r.s("ProfileId").equals(str(c, "ProfileId"))) continue;
			if (r.has("ConversationStatus") && !r.s("ConversationStatus").equals(str(c, "ConversationStatus"))) continue;
			rows.add(conversationOut(c));
		}
		o.add("Records", rows);
		return o;
	}

	private JsonObject conversationOut(JsonObject c) {
		JsonObject o = new JsonObject();
		for (String k : new String[]{"ConversationId", "ConversationCode", "ConversationStatus", "ProfileId", "CSubjectId", "EntryDateTime"}) {
			o.addProperty(k, str(c, k));
		}
		o.addProperty("ConversationStatusTitle", statusTitle(str(c, "ConversationStatus")));
		JsonObject p = st.profile(str(c, "ProfileId"));
		o.addProperty("ProfileTitle", p == null ? "General" : str(p, "Title"));
		o.addProperty("ProfileThumbFileName", p == null ? "" : st.url(str(p, "ThumbFileName")));
		JsonObject subj = Store.find(subjectsOf(str(c, "ProfileId")), "CSubjectId", str(c, "CSubjectId"));
		o.addProperty("Subject", str(subj, "Title"));
		JsonObject cu = st.account("CustomerId", str(c, "CustomerId"));
		o.addProperty("CustomerFirstName", str(cu, "FirstName"));
		o.addProperty("CustomerLastName", str(cu, "LastName"));
		o.addProperty("CustomerPhotoThumbFileName", st.url(str(cu, "PhotoThumbFileName")));
		JsonArray msgs = new JsonArray();
		for (JsonObject m : list(arr(c, "MessageRecords"))) {
			JsonObject x = st.outObj(m);
			x.addProperty("ProfileId", str(c, "ProfileId"));
			if (!x.has("CustomerId")) x.addProperty("CustomerId", "0");
			for (String k : new String[]{"FileRecords", "FileRecords1", "FileRecords2", "FileRecords3"}) if (!x.has(k)) x.add(k, new JsonArray());
			msgs.add(x);
		}
		o.add("MessageRecords", msgs);
		return o;
	}

	private JsonArray subjectsOf(String profileId) {
		JsonObject p = st.profile(profileId);
		return p != null && arr(p, "Subjects").size() > 0 ? arr(p, "Subjects") : st.arr("ConversationSubjects");
	}

	private JsonObject subjects(Req r) {
		return Store.records(st.out(subjectsOf(r.s("ProfileId"))).getAsJsonArray());
	}

	/**
	 * A message: with ConversationId it is added to that conversation (a staff reply marks it answered), else a new
	 * conversation with ProfileId ("0" = the app) and CSubjectId is opened. File parts become FileRecords.
	 */
	private JsonObject message(Req r) {
		JsonObject me = st.auth(r);
		String text = r.need("your message", "Content", "Message");
		JsonObject c;
		if (r.has("ConversationId")) {
			c = null;
			for (JsonObject x : visible(me)) if (str(x, "ConversationId").equals(r.s("ConversationId"))) c = x;
			if (c == null) throw new Store.Fail("This conversation does not exist.");
			if (str(c, "ConversationStatus").equals("2")) throw new Store.Fail("This conversation is closed.");
		} else {
			if (Store.isStaff(me)) throw new Store.Fail("Staff can only reply to a conversation.");
			String pid = r.s("ProfileId").isEmpty() ? "0" : r.s("ProfileId");
			if (!pid.equals("0") && st.profile(pid) == null) throw new Store.Fail("Unknown profile.");
			String subject = r.need("a subject", "CSubjectId");
			if (Store.find(subjectsOf(pid), "CSubjectId", subject) == null) throw new Store.Fail("Unknown subject.");
			c = new JsonObject();
			int id = st.nextId(st.arr("Conversations"), "ConversationId", "ConversationId");
			c.addProperty("ConversationId", String.valueOf(id));
			c.addProperty("ConversationCode", String.format("C%05d", id));
			c.addProperty("ProfileId", pid);
			c.addProperty("CSubjectId", subject);
			c.addProperty("CustomerId", str(me, "CustomerId"));
			c.addProperty("EntryDateTime", Store.now());
			st.arr("Conversations").add(c);
		}
		c.addProperty("ConversationStatus", Store.isStaff(me) ? "1" : "0");
		JsonObject m = new JsonObject();
		m.addProperty("CMessageId", String.valueOf(st.next("CMessageId", 5000)));
		m.addProperty("CustomerId", Store.isStaff(me) ? "0" : str(me, "CustomerId"));
		m.addProperty("Content", text);
		m.addProperty("EntryDateTime", Store.now());
		JsonArray files = new JsonArray();
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			JsonObject fr = new JsonObject();
			fr.addProperty("CMFileId", String.valueOf(st.next("CMFileId", 7000)));
			fr.addProperty("FileName", st.saveUpload(f.getValue(), r.fileNames.get(f.getKey())));
			files.add(fr);
		}
		m.add("FileRecords", files);
		arr(c, "MessageRecords").add(m);
		JsonObject o = Store.ok("Your message has been sent.");
		o.addProperty("ConversationId", str(c, "ConversationId"));
		return o;
	}
}
