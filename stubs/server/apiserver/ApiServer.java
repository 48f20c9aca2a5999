/*
 * A small working replacement of the app's REST API (network.ApiCalls), which cannot be had here,
 * written for this app. It serves every call of ApiCalls under /api/v1/, the pictures under /img/
 * and the payment page under /pay/, on 127.0.0.1 only, from in-memory state seeded from
 * stubs/server/seed.json and its pictures in stubs/server/img/. The answers carry the keys of the
 * app's Gson models.
 *
 * Seeded accounts (log in with the mobile or the name):
 *   1 "متجر الوقت" (special advertiser)  0501111111 / time123
 *   2 "أبو خالد"                          0502222222 / khaled123
 *   3 "سارة"                              0503333333 / sara123
 *
 * Run on its own: java apiserver.ApiServer [port], which prints the domain to give the app.
 */
package apiserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {

    public static final String SEED = "stubs/server/seed.json";
    private static final String API = "/api/v1/";
    private static final int PAGE_SIZE = 10;
    /** Ad condition by its number, as the add-ad form's status spinner orders them. */
    private static final String[] QUALITY = {"جديد", "مستعمل"};
    private static final String VISITOR = "زائر";
    /** Seed keys and Java fields: "main_section" is mainSection. */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static class Named {
        public int id;
        public String name;
    }

    public static class Section extends Named {
        public List<Named> subSections = new ArrayList<>();
    }

    public static class Area extends Named {
        public List<Named> cities = new ArrayList<>();
    }

    public static class Page {
        public int id;
        public String title, content;
    }

    public static class Contact {
        public int id;
        public String name, address, mobile, fax, eMail, logo, whatsapp, twitter, instagram, snap;
    }

    public static class Tax {
        public int id;
        public String taxExplain;
        public double taxPercent;
    }

    public static class BlackListEntry {
        public String name, mobile;
    }

    public static class User extends Named {
        public int area, city;
        /** type is the advertiser type the ads list shows: "معلن مميز" or "معلن"; img a key of pictures. */
        public String mobile, eMail, password, type, img, apiToken, playerId, resetCode;
    }

    public static class Picture {
        public int id;
        /** A key of pictures, served at /img/file. */
        public String file;
    }

    public static class Ad {
        /** advertiserId is 0 for an ad posted by a visitor, who is named by visitorName. */
        public int id, advertiserId, area, city, mainSection, subSection, quality, special;
        public String title, details, mobile, visitorName, link, date;
        public List<Picture> images = new ArrayList<>();
    }

    public static class Rate {
        public int advertiserId, userId, rate;
    }

    public static class Favourite {
        public int userId, advId;
    }

    /** What happened to a user: type 2 a new ad of theirs, 7 a rating, 11 a favourite on their ad. */
    public static class Notice {
        public int id, userId, type, advId;
        public String advTitle, content, date, hour;
        public boolean read;
    }

    public static class Message {
        public String name, eMail, mobile, message;
    }

    public static class Mail {
        public String to, text;
    }

    /** Body of adv-img/{id}. */
    private static class RemoveImages {
        String apiToken;
        List<Integer> imgIds;
    }

    // The state, seeded from the data file; lists of ads and notices are kept newest first.
    public List<Section> sections;
    public List<Area> areas;
    public List<String> sliders;
    public List<Page> pages;
    public Contact contact;
    public Tax tax;
    public List<BlackListEntry> blackList;
    public List<User> users;
    public List<Ad> ads;
    public List<Rate> rates = new ArrayList<>();
    public List<Favourite> favourites = new ArrayList<>();
    public List<Notice> notifications = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Mail> mails = new ArrayList<>();
    /** Picture bytes by file name: the seed's img/ folder and every upload. */
    public Map<String, byte[]> pictures = new HashMap<>();

    private transient HttpServer http;
    private transient int lastId;
    private transient final Random random = new Random();

    public static ApiServer start(int port) throws IOException {
        return start(port, SEED);
    }

    /** Loads the seed file (and the img/ folder beside it) and serves on 127.0.0.1:port, 0 for a free port. */
    public static ApiServer start(int port, String seedFile) throws IOException {
        Path seed = Paths.get(seedFile);
        ApiServer server = GSON.fromJson(Files.readString(seed), ApiServer.class);
        server.load(seed.resolveSibling("img"));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).domain());
    }

    public String domain() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Reads the seed pictures and numbers the seeded pictures and notices after the seeded ids. */
    private void load(Path imgDir) throws IOException {
        try (Stream<Path> files = Files.list(imgDir)) {
            for (Path f : files.collect(Collectors.toList())) pictures.put(f.getFileName().toString(), Files.readAllBytes(f));
        }
        for (User u : users) lastId = Math.max(lastId, u.id);
        for (Ad a : ads) lastId = Math.max(lastId, a.id);
        for (Ad a : ads) for (Picture p : a.images) p.id = ++lastId;
        for (Notice n : notifications) n.id = ++lastId;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/") && pictures.containsKey(path.substring(5))) {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", pictures.get(path.substring(5)));
            } else if (path.startsWith("/pay/") && ad(parse(path.substring(5))) != null) {
                send(exchange, 200, "text/html; charset=utf-8", paymentPage(ad(parse(path.substring(5)))).getBytes(UTF_8));
            } else {
                Object answer = path.startsWith(API) ? call(path.substring(API.length()), new Request(exchange)) : null;
                if (answer == null) send(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Routes "name" or "name/{id}" under /api/v1/; null for an unknown call. */
    private Object call(String call, Request r) {
        String[] parts = call.split("/");
        int id = parts.length > 1 ? parse(parts[1]) : 0;
        switch (parts[0]) {
            // catalogue
            case "main-sections": return ok(names(sections));
            case "sub-sections": return ok(names(find(sections, id) == null ? List.of() : find(sections, id).subSections));
            case "area": return ok(names(areas));
            case "cities": return ok(names(find(areas, r.num("area_id")) == null ? List.of() : find(areas, r.num("area_id")).cities));
            case "sliders": return ok(sliders.stream().map(s -> map("img", url(s))).collect(Collectors.toList()));
            case "pages": return ok(pages.stream().map(p -> map("id", p.id, "title", p.title)).collect(Collectors.toList()));
            case "page-details": return pageDetails(id);
            case "contact-us-info": return ok(List.of(contact));
            case "tax-page": return ok(tax);
            // accounts
            case "sign-up": return signUp(r);
            case "login": return login(r);
            case "reset-password": return resetPassword(r);
            case "new-password-save": return newPassword(r);
            case "update-personal-info": return updatePersonalInfo(r);
            case "advertiser-rate": return rateAdvertiser(r);
            case "my-notifications": return myNotifications(r);
            // ads
            case "advs": return ads(r);
            case "adv-details": return adDetails(r);
            case "add-advertisement": return addAd(r);
            case "update-advertisement": return updateAd(r);
            case "edit-advertisement": return editAd(r);
            case "adv-img": return removeImages(id, GSON.fromJson(new String(r.body, UTF_8), RemoveImages.class));
            case "adv": return deleteAd(id, r);
            case "adv-update": return refreshAd(r);
            case "my-advs": return myAds(r);
            case "add-to-favorites": return addFavourite(r);
            case "remove-from-favorites": return removeFavourite(r);
            case "get-favorites": return favourites(r);
            case "black-list-search": return blackListSearch(r);
            case "contact-us": return contactUs(r);
            case "advertiser-page": return advertiserPage(r);
            default: return null;
        }
    }

    // ---- catalogue

    private Object pageDetails(int id) {
        for (Page p : pages) if (p.id == id) return ok(map("content", p.content));
        return fail("الصفحة غير موجودة");
    }

    // ---- accounts

    private Object signUp(Request r) {
        List<String> errors = missing(r, "name", "الاسم", "mobile", "رقم الجوال", "e_mail", "البريد الالكتروني", "password", "كلمة المرور");
        if (!r.get("password").equals(r.get("password_confirmation"))) errors.add("كلمتا المرور غير متطابقتين");
        errors.addAll(taken(r, null));
        if (!errors.isEmpty()) return map("status", false, "errors", errors);
        User u = new User();
        u.id = ++lastId;
        u.name = r.get("name");
        u.mobile = r.get("mobile");
        u.eMail = r.get("e_mail");
        u.password = r.get("password");
        u.playerId = r.get("player_id");
        u.type = "معلن";
        users.add(u);
        return map("status", true, "advertiser_id", u.id);
    }

    /** The errors for a mobile or e-mail that a user other than me already has. */
    private List<String> taken(Request r, User me) {
        List<String> errors = new ArrayList<>();
        for (User u : users) {
            if (u == me) continue;
            if (u.mobile.equals(r.get("mobile"))) errors.add("رقم الجوال مسجل من قبل");
            if (u.eMail.equalsIgnoreCase(r.get("e_mail"))) errors.add("البريد الالكتروني مسجل من قبل");
        }
        return errors;
    }

    private Object login(Request r) {
        for (User u : users) {
            if ((u.mobile.equals(r.get("name")) || u.name.equals(r.get("name"))) && u.password.equals(r.get("password"))) {
                u.apiToken = UUID.randomUUID().toString().replace("-", "");
                u.playerId = r.get("player_id");
                return map("status", true, "message", "تم تسجيل الدخول", "data", map("id", u.id, "name", u.name,
                        "mobile", u.mobile, "e_mail", u.eMail, "img", u.img == null ? null : url(u.img), "api_token", u.apiToken));
            }
        }
        return fail("بيانات الدخول غير صحيحة");
    }

    /** Makes a reset code and "mails" it (prints it and keeps it in mails); answers the user id as data. */
    private Object resetPassword(Request r) {
        for (User u : users) {
            if (u.eMail.equalsIgnoreCase(r.get("e_mail"))) {
                u.resetCode = String.format("%04d", random.nextInt(10000));
                Mail mail = new Mail();
                mail.to = u.eMail;
                mail.text = "كود استعادة كلمة المرور: " + u.resetCode;
                mails.add(mail);
                System.out.println("mail to " + mail.to + ": " + mail.text);
                return map("status", true, "message", "تم ارسال الكود الى بريدك الالكتروني", "data", String.valueOf(u.id));
            }
        }
        return fail("البريد الالكتروني غير مسجل");
    }

    private Object newPassword(Request r) {
        User u = find(users, r.num("advertiser_id"));
        if (u == null || u.resetCode == null || !u.resetCode.equals(r.get("active_code"))) return fail("كود التفعيل غير صحيح");
        if (r.get("password").isEmpty() || !r.get("password").equals(r.get("password_confirmation"))) {
            return fail("كلمتا المرور غير متطابقتين");
        }
        u.password = r.get("password");
        u.resetCode = null;
        return map("status", true, "message", "تم تغيير كلمة المرور");
    }

    private Object updatePersonalInfo(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        List<String> errors = missing(r, "name", "الاسم", "mobile", "رقم الجوال", "e_mail", "البريد الالكتروني");
        errors.addAll(taken(r, me));
        if (!r.get("password").equals(r.get("password_confirmation"))) errors.add("كلمتا المرور غير متطابقتين");
        if (!errors.isEmpty()) return map("status", false, "errors", errors);
        me.name = r.get("name");
        me.mobile = r.get("mobile");
        me.eMail = r.get("e_mail");
        me.area = r.num("area");
        me.city = r.num("city");
        if (!r.get("password").isEmpty()) me.password = r.get("password");
        if (r.file("image") != null) me.img = keep(r.file("image"), ++lastId);
        return map("status", true, "message", "تم حفظ البيانات");
    }

    private Object rateAdvertiser(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        User advertiser = find(users, r.num("advertiser_id"));
        int value = r.num("rate");
        if (advertiser == null) return fail("المعلن غير موجود");
        if (advertiser == me) return fail("لا يمكنك تقييم نفسك");
        if (value < 1 || value > 5) return fail("التقييم من 1 الى 5");
        rates.removeIf(x -> x.advertiserId == advertiser.id && x.userId == me.id);
        Rate rate = new Rate();
        rate.advertiserId = advertiser.id;
        rate.userId = me.id;
        rate.rate = value;
        rates.add(rate);
        addNotice(advertiser.id, 7, null, me.name + " قيم حسابك " + value + " من 5");
        return map("status", true, "message", "تم التقييم بنجاح");
    }

    /** Lists the user's notices, newest first, and marks them read. */
    private Object myNotifications(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        List<Object> rows = new ArrayList<>();
        for (Notice n : notifications) {
            if (n.userId != me.id) continue;
            rows.add(map("id", n.id, "content", n.content, "adv_id", String.valueOf(n.advId), "advertiser_id", String.valueOf(n.userId),
                    "type", String.valueOf(n.type), "adv_title", n.advTitle, "is_reading", n.read ? "1" : "0",
                    "created_date", n.date, "created_hour", n.hour));
            n.read = true;
        }
        return ok(rows);
    }

    // ---- ads

    /** One page of ads, newest first; filters of 0 or "" match any ad; fav is relative to user_id. */
    private Object ads(Request r) {
        String search = r.get("search").toLowerCase();
        List<Object> rows = new ArrayList<>();
        for (Ad a : ads) {
            if (any(r.num("main_section"), a.mainSection) && any(r.num("sub_section"), a.subSection) && any(r.num("city"), a.city)
                    && any(r.num("area_id"), a.area) && (a.title + " " + a.details).toLowerCase().contains(search)) {
                rows.add(adRow(a, r.num("user_id")));
            }
        }
        return ok(page(rows, r.num("page"), "advs"));
    }

    private Object adDetails(Request r) {
        Ad a = ad(r.num("adv_id"));
        if (a == null) return fail("الاعلان غير موجود");
        User me = byToken(r.get("api_token")), advertiser = find(users, a.advertiserId);
        List<Object> same = new ArrayList<>();
        for (Ad other : ads) {
            if (other != a && other.mainSection == a.mainSection && same.size() < PAGE_SIZE) {
                same.add(map("id", other.id, "title", other.title, "img_url", image(other)));
            }
        }
        return map("status", true,
                "data", map("id", a.id, "title", a.title, "details", a.details, "mobile", a.mobile,
                        "advertiser_name", advertiser == null ? a.visitorName : advertiser.name,
                        "advertiser_id", String.valueOf(a.advertiserId),
                        "advertiser_rating", advertiser == null ? null : String.valueOf(rating(advertiser.id)),
                        "is_favorite", me != null && isFavourite(me.id, a.id), "link", a.link, "base_url", domain(),
                        "city_name", cityName(a.city), "adv_date", a.date),
                "imgs", a.images.stream().map(p -> map("img_url", url(p.file))).collect(Collectors.toList()),
                "same_advs", same);
    }

    /** Posts an ad by api_token, or as a visitor named by visitor_name; answers the payment page link. */
    private Object addAd(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null && !r.get("api_token").isEmpty()) return loggedOut();
        List<String> errors = missing(r, "title", "عنوان الاعلان", "details", "تفاصيل الاعلان", "mobile", "رقم الجوال");
        if (me == null && r.get("visitor_name").isEmpty()) errors.add("الاسم مطلوب");
        if (!errors.isEmpty()) return map("status", false, "message", errors.get(0), "errors", errors);
        Ad a = new Ad();
        a.id = ++lastId;
        a.advertiserId = me == null ? 0 : me.id;
        a.visitorName = me == null ? r.get("visitor_name") : null;
        fill(a, r);
        ads.add(0, a);
        if (me != null) addNotice(me.id, 2, a, "تم نشر اعلانك: " + a.title);
        return map("status", true, "message", "تم اضافة الاعلان",
                "data", "تم اضافة اعلانك رقم #" + a.id + " بنجاح، يمكنك دفع عمولة الموقع من صفحة الدفع.",
                "link", domain() + "/pay/" + a.id);
    }

    private Object updateAd(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        Ad a = own(me, r.num("adv_id"));
        if (a == null) return fail("الاعلان غير موجود");
        List<String> errors = missing(r, "title", "عنوان الاعلان", "details", "تفاصيل الاعلان", "mobile", "رقم الجوال");
        if (!errors.isEmpty()) return map("status", false, "message", errors.get(0), "errors", errors);
        fill(a, r);
        return map("status", true, "message", "تم تعديل الاعلان");
    }

    /** Sets an ad's fields from the add or update form and keeps the uploaded pictures. */
    private void fill(Ad a, Request r) {
        a.title = r.get("title");
        a.details = r.get("details");
        a.mobile = r.get("mobile");
        a.area = r.num("area");
        a.city = r.num("city");
        a.mainSection = r.num("main_section");
        a.subSection = r.num("sub_section");
        a.quality = r.num("quality");
        a.link = r.get("link").isEmpty() ? null : r.get("link");
        if (a.date == null) a.date = LocalDate.now().toString();
        for (Request.Upload upload : r.files) {
            Picture p = new Picture();
            p.id = ++lastId;
            p.file = keep(upload, p.id);
            a.images.add(p);
        }
    }

    private Object editAd(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        Ad a = own(me, r.num("adv_id"));
        if (a == null) return fail("الاعلان غير موجود");
        return ok(map("id", a.id, "title", a.title, "area", a.area, "city", a.city, "advertiser_id", a.advertiserId,
                "visitor_name", a.visitorName, "main_section", a.mainSection, "sub_section", a.subSection, "mobile", a.mobile,
                "details", a.details, "quality", a.quality, "link", a.link, "special", a.special,
                "adv_imgs", a.images.stream().map(p -> map("id", p.id, "img", p.file, "url", url(p.file))).collect(Collectors.toList())));
    }

    private Object removeImages(int adId, RemoveImages body) {
        User me = byToken(body.apiToken);
        if (me == null) return loggedOut();
        Ad a = own(me, adId);
        if (a == null) return fail("الاعلان غير موجود");
        a.images.removeIf(p -> body.imgIds.contains(p.id));
        return map("status", true, "message", "تم حذف الصور");
    }

    private Object deleteAd(int adId, Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        Ad a = own(me, adId);
        if (a == null) return fail("الاعلان غير موجود");
        ads.remove(a);
        favourites.removeIf(f -> f.advId == adId);
        return map("status", true, "message", "تم حذف الاعلان");
    }

    /** Moves one's own ad to the top of the list, dated today. */
    private Object refreshAd(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        Ad a = own(me, r.num("adv_id"));
        if (a == null) return fail("الاعلان غير موجود");
        ads.remove(a);
        ads.add(0, a);
        a.date = LocalDate.now().toString();
        return map("status", true, "message", "تم تحديث الاعلان", "data", "تم تحديث الاعلان");
    }

    /** One's own ads in main_section and the city given as area (0 for any); status false when none. */
    private Object myAds(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        List<Object> rows = new ArrayList<>();
        for (Ad a : ads) {
            if (a.advertiserId == me.id && any(r.num("main_section"), a.mainSection) && any(r.num("area"), a.city)) rows.add(brief(a));
        }
        return rows.isEmpty() ? fail("لا توجد اعلانات") : ok(rows);
    }

    /** Keeps the favourite and tells the ad's owner (type 11). */
    private Object addFavourite(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        Ad a = ad(r.num("adv_id"));
        if (a == null) return fail("الاعلان غير موجود");
        if (!isFavourite(me.id, a.id)) {
            Favourite f = new Favourite();
            f.userId = me.id;
            f.advId = a.id;
            favourites.add(f);
            if (a.advertiserId != 0 && a.advertiserId != me.id) {
                addNotice(a.advertiserId, 11, a, me.name + " أضاف اعلانك الى المفضلة: " + a.title);
            }
        }
        return map("status", true, "message", "تمت الاضافة الى المفضلة");
    }

    private Object removeFavourite(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        favourites.removeIf(f -> f.userId == me.id && f.advId == r.num("adv_id"));
        return map("status", true, "message", "تم الحذف من المفضلة");
    }

    /** The user's favourites, the latest kept first, in pages. */
    private Object favourites(Request r) {
        User me = byToken(r.get("api_token"));
        if (me == null) return loggedOut();
        List<Object> rows = new ArrayList<>();
        for (int i = favourites.size() - 1; i >= 0; i--) {
            Ad a = ad(favourites.get(i).advId);
            if (favourites.get(i).userId != me.id || a == null) continue;
            rows.add(map("adv_id", String.valueOf(a.id), "adv_title", a.title, "adv_image", image(a), "adv_date", a.date,
                    "area", find(areas, a.area) == null ? "" : find(areas, a.area).name, "quality", QUALITY[a.quality]));
        }
        return ok(page(rows, r.num("page"), "get-favorites"));
    }

    /** Entries whose name or mobile holds the text. */
    private Object blackListSearch(Request r) {
        String text = r.get("name").toLowerCase();
        List<Object> found = new ArrayList<>();
        for (BlackListEntry e : blackList) {
            if (!text.isEmpty() && (e.name.toLowerCase().contains(text) || e.mobile.contains(text))) found.add(map("name", e.name));
        }
        return found.isEmpty() ? fail("غير موجود بالقائمة السوداء") : ok(found);
    }

    private Object contactUs(Request r) {
        List<String> errors = missing(r, "name", "الاسم", "e_mail", "البريد الالكتروني", "mobile", "رقم الجوال", "message", "نص الرسالة");
        if (!errors.isEmpty()) return map("status", false, "message", errors.get(0), "errors", errors);
        Message m = new Message();
        m.name = r.get("name");
        m.eMail = r.get("e_mail");
        m.mobile = r.get("mobile");
        m.message = r.get("message");
        messages.add(m);
        return map("status", true, "message", "تم ارسال رسالتك", "data", "تم ارسال رسالتك بنجاح، سنتواصل معك قريبا.");
    }

    /** The advertiser, their rating (final_rate, the count of each value) and their ads in main_section and city. */
    private Object advertiserPage(Request r) {
        User u = find(users, r.num("id"));
        if (u == null) return fail("المعلن غير موجود");
        Map<String, Object> answer = map("status", true, "data", map("name", u.name, "mobile", u.mobile), "final_rate", rating(u.id));
        for (int value = 1; value <= 5; value++) {
            int v = value;
            answer.put("rate" + value, (int) rates.stream().filter(x -> x.advertiserId == u.id && x.rate == v).count());
        }
        answer.put("total_rates", (int) rates.stream().filter(x -> x.advertiserId == u.id).count());
        List<Object> rows = new ArrayList<>();
        for (Ad a : ads) {
            if (a.advertiserId == u.id && any(r.num("main_section"), a.mainSection) && any(r.num("city"), a.city)) rows.add(brief(a));
        }
        answer.put("advertiser_advs", rows);
        return answer;
    }

    /** The page add-advertisement links to, where the site's commission would be paid. */
    private String paymentPage(Ad a) {
        return "<!DOCTYPE html><html dir=\"rtl\" lang=\"ar\"><head><meta charset=\"utf-8\"><title>الدفع</title></head><body>"
                + "<h2>دفع عمولة الاعلان #" + a.id + "</h2><p>" + a.title + "</p><p>" + tax.taxExplain + "</p></body></html>";
    }

    // ---- answers

    private Map<String, Object> ok(Object data) {
        return map("status", true, "data", data);
    }

    private Map<String, Object> fail(String message) {
        return map("status", false, "message", message);
    }

    private Map<String, Object> loggedOut() {
        return map("status", false, "message", "خطأ في بياناتك برجاء تسجيل الدخول مرة اخرى", "logout", true);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static List<Object> names(List<? extends Named> list) {
        return list.stream().map(n -> map("id", n.id, "name", n.name)).collect(Collectors.toList());
    }

    /** Rows page (from 1) of PAGE_SIZE, with the next page's address, null on the last page. */
    private Map<String, Object> page(List<Object> rows, int page, String call) {
        page = Math.max(page, 1);
        int from = Math.min((page - 1) * PAGE_SIZE, rows.size()), to = Math.min(from + PAGE_SIZE, rows.size());
        return map("data", rows.subList(from, to), "next_page_url", to < rows.size() ? domain() + API + call + "?page=" + (page + 1) : null);
    }

    /** An ad as the my-ads and advertiser lists show it. */
    private Map<String, Object> brief(Ad a) {
        return map("id", a.id, "title", a.title, "image", image(a), "city", cityName(a.city), "quality", QUALITY[a.quality],
                "created_date", a.date);
    }

    /** An ad as the home and search lists show it. */
    private Map<String, Object> adRow(Ad a, int userId) {
        User advertiser = find(users, a.advertiserId);
        Map<String, Object> row = brief(a);
        row.putAll(map("advertiser_name", advertiser == null ? a.visitorName : advertiser.name,
                "advertiser_id", String.valueOf(a.advertiserId), "advertiser_type", advertiser == null ? VISITOR : advertiser.type,
                "mobile", a.mobile, "mobile_phone", advertiser == null ? a.mobile : advertiser.mobile,
                "special", String.valueOf(a.special), "fav", isFavourite(userId, a.id) ? 1 : 0));
        return row;
    }

    // ---- state helpers

    private static <T extends Named> T find(List<T> list, int id) {
        for (T t : list) if (t.id == id) return t;
        return null;
    }

    private Ad ad(int id) {
        for (Ad a : ads) if (a.id == id) return a;
        return null;
    }

    /** The user's own ad with this id, or null. */
    private Ad own(User me, int id) {
        Ad a = ad(id);
        return a != null && a.advertiserId == me.id ? a : null;
    }

    /** The user holding this api_token; null for a missing or unknown token (the app sends "NULL" for a guest). */
    private User byToken(String token) {
        for (User u : users) if (u.apiToken != null && u.apiToken.equals(token)) return u;
        return null;
    }

    private boolean isFavourite(int userId, int adId) {
        return favourites.stream().anyMatch(f -> f.userId == userId && f.advId == adId);
    }

    /** The mean of the advertiser's rates to one decimal, 0 with none. */
    private double rating(int advertiserId) {
        double mean = rates.stream().filter(x -> x.advertiserId == advertiserId).mapToInt(x -> x.rate).average().orElse(0);
        return Math.round(mean * 10) / 10.0;
    }

    private String cityName(int cityId) {
        for (Area area : areas) for (Named city : area.cities) if (city.id == cityId) return city.name;
        return "";
    }

    private String url(String file) {
        return domain() + "/img/" + file;
    }

    /** The ad's first picture, or "false" when it has none (the lists show a placeholder then). */
    private String image(Ad a) {
        return a.images.isEmpty() ? "false" : url(a.images.get(0).file);
    }

    /** Keeps an uploaded picture as "upload<id>.<its extension>" and returns that name. */
    private String keep(Request.Upload upload, int id) {
        int dot = upload.filename.lastIndexOf('.');
        String file = "upload" + id + (dot < 0 ? ".jpg" : upload.filename.substring(dot));
        pictures.put(file, upload.bytes);
        return file;
    }

    private void addNotice(int userId, int type, Ad ad, String content) {
        Notice n = new Notice();
        n.id = ++lastId;
        n.userId = userId;
        n.type = type;
        n.advId = ad == null ? 0 : ad.id;
        n.advTitle = ad == null ? null : ad.title;
        n.content = content;
        n.date = LocalDate.now().toString();
        n.hour = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        notifications.add(0, n);
    }

    /** "<label> مطلوب" for each of the (key, label) pairs whose parameter is empty. */
    private static List<String> missing(Request r, String... keysAndLabels) {
        List<String> errors = new ArrayList<>();
        for (int i = 0; i < keysAndLabels.length; i += 2) {
            if (r.get(keysAndLabels[i]).isEmpty()) errors.add(keysAndLabels[i + 1] + " مطلوب");
        }
        return errors;
    }

    private static boolean any(int wanted, int value) {
        return wanted == 0 || wanted == value;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
