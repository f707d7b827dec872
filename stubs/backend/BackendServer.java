/*
 * Stands in for the app's backend server (the POST endpoints under api/ that the Retrofit clients in
 * data/retrofit call, and the uploaded images under uploads/images/). It runs on the JDK's own HTTP
 * server, keeps its state in memory and starts from the seed data in /backend/seed.json, whose
 * dishes and ingredients have plain placeholder pictures in /backend/images/.
 * Replies are {"status":"OK","data":...} or {"status":"ERROR","code":N,"message":"..."}.
 * profile/setPremium is a billing stand-in: it always refuses and the account stays free.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BackendServer {

    public static class Account {
        public String email, password, registrationDate, token;
        public String firstName = "", lastName = "", country = "", city = "", sex = "-1", birthDay = "";
        public String height = "", startWeight = "", targetWeight = "", weight = "", avatar = "", smallAvatar = "", phone = "";
        public boolean premium;
        public final List<Record> diary = new ArrayList<>();
        public final List<Weight> weights = new ArrayList<>();
    }

    /** A diary entry: a dish (ingredientId 0), an ingredient (dishId 0) or a quick entry (both 0). */
    public static class Record {
        public int id, dishId, ingredientId, amount, carbs;
        public String date, time, name, image;
    }

    public static class Weight {
        public int id;
        public float weight;
        public String timestamp, image, thumb;
    }

    static class Ingredient {
        int id, carbs, group;
        String name, unit, image, thumb;
        Account owner;
    }

    static class Dish {
        int id, type, rating;
        String name, description, image, thumb;
        List<int[]> ingredients = new ArrayList<>();
        Account owner;
        Set<Account> fans = new HashSet<>();
    }

    static class Faq {
        int area;
        String header, text;
    }

    static class Seed {
        int categories;
        List<Ingredient> ingredients;
        List<Dish> dishes;
        List<Faq> faq;
    }

    static class Upload {
        byte[] bytes;
        String type, fileName;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> devices = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final List<Ingredient> ingredients;
    private final List<Dish> dishes;
    private final List<Faq> faq;
    private final int categories;
    private int nextId = 1000;
    private HttpServer server;

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            Seed seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            categories = seed.categories;
            ingredients = seed.ingredients;
            dishes = seed.dishes;
            faq = seed.faq;
        }
        for (Dish d : dishes) {
            seedPicture(d.image, d.thumb);
        }
        for (Ingredient i : ingredients) {
            seedPicture(i.image, i.thumb);
        }
    }

    /** A seeded dish's or ingredient's picture, from images/, served under its own and its thumbnail's name. */
    private void seedPicture(String image, String thumb) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/images/" + image)) {
            Upload picture = new Upload();
            picture.bytes = read(in);
            picture.type = "image/png";
            uploads.put(image, picture);
            uploads.put(thumb, picture);
        }
    }

    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer();
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            backend.server.createContext("/", backend::handle);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** Where the uploaded pictures are served: the app's models prefix their file names with it. */
    public String imagesUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/uploads/images/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The account registered with this e-mail, or null: test code may set its premium field. */
    public synchronized Account account(String email) {
        return accounts.get(email);
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.apiUrl());
        System.out.println(backend.imagesUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        if (path.startsWith("/uploads/images/") && "GET".equals(exchange.getRequestMethod())) {
            Upload upload = uploads.get(path.substring("/uploads/images/".length()));
            if (upload == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, upload.type, upload.bytes);
            }
            return;
        }
        if (!path.startsWith("/api/") || !"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Map<String, String> form = new HashMap<>();
            Upload image = parseBody(exchange.getRequestHeaders().getFirst("Content-Type"), body, form);
            Object data = call(path.substring("/api/".length()), form, image);
            reply.put("status", "OK");
            reply.put("data", data);
        } catch (Fail e) {
            reply.put("status", "ERROR");
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
        } catch (RuntimeException e) {
            reply.put("status", "ERROR");
            reply.put("code", 8);
            reply.put("message", "Неверный запрос: " + e);
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object call(String path, Map<String, String> f, Upload image) {
        if (failing.contains(path)) {
            throw new Fail(8, "Ошибка сервера");
        }
        String[] p = path.split("/");
        if (path.startsWith("dish/get/")) {
            return dishList(number(p[2]), number(p[3]), number(p[4]), f);
        }
        if (path.startsWith("dish/getCats/")) {
            return counters(Boolean.parseBoolean(p[2]), device(f, false));
        }
        if (path.startsWith("ingredient/get/")) {
            return ingredientList(number(p[2]), number(p[3]), f);
        }
        switch (path) {
            case "auth/login/2":
                return login(f);
            case "auth/registration/2":
                return register(f);
            case "auth/passwordRecovery/2":
                if (!accounts.containsKey(f.get("EMail"))) {
                    throw new Fail(4, "Пользователь с таким e-mail не найден");
                }
                return null;
            case "profile/get":
                return profile(device(f, true));
            case "profile/edit":
                editProfile(device(f, true), f);
                return null;
            case "profile/setPremium":
                device(f, true);
                throw new Fail(10, "Оплата сейчас недоступна, аккаунт остался бесплатным");
            case "upload/image/avatar":
            case "upload/image/dish":
            case "upload/image/weight":
                device(f, true);
                return store(image);
            case "dish/addFavourite":
                visibleDish(f.get("Id"), device(f, true)).fans.add(device(f, true));
                return null;
            case "dish/removeFavourite":
                visibleDish(f.get("Id"), device(f, true)).fans.remove(device(f, true));
                return null;
            case "dish/getById":
                return dishDetails(visibleDish(f.get("DishId"), device(f, false)), device(f, false));
            case "dish/add": {
                Dish dish = new Dish();
                dish.id = nextId++;
                dish.owner = device(f, true);
                fillDish(dish, f);
                dishes.add(dish);
                return null;
            }
            case "dish/edit":
                fillDish(ownDish(f.get("Id"), device(f, true)), f);
                return null;
            case "dish/remove":
                dishes.remove(ownDish(f.get("Id"), device(f, true)));
                return null;
            case "ingredient/add": {
                Ingredient ingredient = new Ingredient();
                ingredient.id = nextId++;
                ingredient.owner = device(f, true);
                fillIngredient(ingredient, f);
                ingredients.add(ingredient);
                return null;
            }
            case "ingredient/edit":
                fillIngredient(ownIngredient(f.get("Id"), device(f, true)), f);
                return null;
            case "ingredient/remove":
                ingredients.remove(ownIngredient(f.get("Id"), device(f, true)));
                return null;
            case "diaryRecord/add":
                addRecords(device(f, true), f.get("DateLastUpdate"), f.get("dishes"), true);
                return null;
            case "diaryRecord/add/2":
                addRecords(device(f, true), f.get("DateLastUpdate"), f.get("ingrs"), false);
                return null;
            case "diaryRecord/add/1/edit":
                editRecords(device(f, true), f.get("dishes"));
                return null;
            case "diaryRecord/add/2/edit":
                editRecords(device(f, true), f.get("ingrs"));
                return null;
            case "diaryRecord/addQuickly": {
                Record record = newRecord(f.get("DateLastUpdate"));
                record.name = f.get("Name");
                record.amount = number(f.get("Portion"));
                record.carbs = number(f.get("Carbohydrates"));
                record.image = "";
                device(f, true).diary.add(record);
                return null;
            }
            case "diaryRecord/getForDay":
                return day(device(f, true), date(f.get("Year"), f.get("Month"), f.get("Day")));
            case "diaryRecord/delete":
                device(f, true).diary.remove(record(device(f, true), f.get("Id")));
                return null;
            case "diaryRecord/clean":
                device(f, true).diary.clear();
                return null;
            case "diaryRecord/getAmountCarbohydrates":
                return carbohydrates(device(f, true), date(f.get("Year"), f.get("Month"), "1").substring(0, 8));
            case "weight/get":
                return weights(device(f, true), date(f.get("Year"), f.get("Month"), "1").substring(0, 8));
            case "weight/add":
                addWeight(device(f, true), f);
                return null;
            case "faq/get": {
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < faq.size(); i++) {
                    if (String.valueOf(faq.get(i).area).equals(f.get("AreaId"))) {
                        list.add(map("Id", String.valueOf(i + 1), "Header", faq.get(i).header, "Text", faq.get(i).text));
                    }
                }
                return list;
            }
            default:
                throw new Fail(8, "Неизвестный запрос: " + path);
        }
    }

    // Accounts and profiles

    private Account device(Map<String, String> f, boolean required) {
        String id = f.get("DeviceId");
        if ((id == null || id.isEmpty()) && !required) {
            return null;
        }
        Account account = devices.get(id);
        if (account == null) {
            throw new Fail(9, "Войдите в аккаунт");
        }
        return account;
    }

    private Object login(Map<String, String> f) {
        Account account = accounts.get(checkedEmail(f.get("EMail")));
        if (account == null) {
            throw new Fail(4, "Пользователь с таким e-mail не найден");
        }
        if (!account.password.equals(f.get("PasswordHash"))) {
            throw new Fail(5, "Неверный пароль");
        }
        account.token = f.get("Token");
        return newDevice(account);
    }

    private Object register(Map<String, String> f) {
        String email = checkedEmail(f.get("EMail"));
        String password = f.get("PasswordHash");
        if (accounts.containsKey(email)) {
            throw new Fail(4, "Этот e-mail уже зарегистрирован");
        }
        if (password == null || password.isEmpty()) {
            throw new Fail(5, "Введите пароль");
        }
        if (!password.equals(f.get("PasswordConfirm"))) {
            throw new Fail(6, "Пароли не совпадают");
        }
        Account account = new Account();
        account.email = email;
        account.password = password;
        account.registrationDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        account.token = f.get("Token");
        accounts.put(email, account);
        return newDevice(account);
    }

    private String checkedEmail(String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(4, "Неверный e-mail");
        }
        return email;
    }

    private Object newDevice(Account account) {
        String id = UUID.randomUUID().toString();
        devices.put(id, account);
        return map("DeviceId", id);
    }

    private Object profile(Account a) {
        List<Object> list = new ArrayList<>();
        list.add(map("EMail", a.email, "BirthDay", a.birthDay, "Height", a.height, "Avatar", a.avatar,
                "FirstName", a.firstName, "LastName", a.lastName, "Country", a.country, "City", a.city,
                "TargetWeight", a.targetWeight, "StartWeight", a.startWeight, "Weight", a.weight,
                "SmallAvatar", a.smallAvatar, "Sex", a.sex, "RegistrationDate", a.registrationDate,
                "IsPremium", a.premium ? "1" : "0", "Phone", a.phone));
        return list;
    }

    private void editProfile(Account a, Map<String, String> f) {
        a.firstName = f.getOrDefault("FirstName", a.firstName);
        a.lastName = f.getOrDefault("LastName", a.lastName);
        a.country = f.getOrDefault("Country", a.country);
        a.city = f.getOrDefault("City", a.city);
        a.sex = f.getOrDefault("Sex", a.sex);
        a.birthDay = f.getOrDefault("BirthDay", a.birthDay);
        a.height = f.getOrDefault("Height", a.height);
        a.startWeight = f.getOrDefault("StartWeight", a.startWeight);
        a.targetWeight = f.getOrDefault("TargetWeight", a.targetWeight);
        a.avatar = f.getOrDefault("Avatar", a.avatar);
        a.smallAvatar = f.getOrDefault("SmallAvatar", a.smallAvatar);
        a.phone = f.getOrDefault("Phone", a.phone);
    }

    // Uploaded images: the picture itself and a thumbnail of at most 200 px, each under its own name

    private Object store(Upload image) {
        if (image == null) {
            throw new Fail(8, "Нет файла");
        }
        int id = nextId++;
        String name = image.fileName != null ? image.fileName : "";
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        uploads.put("image" + id + extension, image);
        uploads.put("image" + id + "_thumb.png", thumbnail(image));
        return map("FullImage", "image" + id + extension, "Image", "image" + id + "_thumb.png");
    }

    private Upload thumbnail(Upload image) {
        try {
            BufferedImage source = ImageIO.read(new ByteArrayInputStream(image.bytes));
            if (source == null) {
                return image;
            }
            double scale = Math.min(1.0, 200.0 / Math.max(source.getWidth(), source.getHeight()));
            BufferedImage small = new BufferedImage(Math.max(1, (int) (source.getWidth() * scale)),
                    Math.max(1, (int) (source.getHeight() * scale)), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = small.createGraphics();
            g.drawImage(source, 0, 0, small.getWidth(), small.getHeight(), null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "png", out);
            Upload thumb = new Upload();
            thumb.bytes = out.toByteArray();
            thumb.type = "image/png";
            return thumb;
        } catch (IOException e) {
            return image;
        }
    }

    // Dishes

    private boolean visible(Dish d, Account a) {
        return d.owner == null || d.owner == a;
    }

    private Dish visibleDish(String id, Account a) {
        for (Dish d : dishes) {
            if (String.valueOf(d.id).equals(id) && visible(d, a)) {
                return d;
            }
        }
        throw new Fail(8, "Рецепт не найден");
    }

    private Dish ownDish(String id, Account a) {
        Dish d = visibleDish(id, a);
        if (d.owner != a) {
            throw new Fail(8, "Это не ваш рецепт");
        }
        return d;
    }

    private Ingredient ingredient(int id) {
        for (Ingredient i : ingredients) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    private Object counters(boolean favourites, Account a) {
        List<Object> all = new ArrayList<>();
        List<Object> my = new ArrayList<>();
        for (int type = 1; type <= categories; type++) {
            int allCount = 0;
            int myCount = 0;
            for (Dish d : dishes) {
                if (d.type == type && visible(d, a) && (!favourites || d.fans.contains(a))) {
                    allCount++;
                    if (a != null && d.owner == a) {
                        myCount++;
                    }
                }
            }
            all.add(map("Type", String.valueOf(type), "col", String.valueOf(allCount)));
            my.add(map("Type", String.valueOf(type), "col", String.valueOf(myCount)));
        }
        return map("all", all, "my", my);
    }

    /** isMy 1 = every dish the user sees, 2 = own ones; type 0 = every category; Offset is a page index. */
    private Object dishList(int isMy, int type, int favourites, Map<String, String> f) {
        Account a = device(f, false);
        String search = f.getOrDefault("Search", "").toLowerCase();
        List<Dish> found = new ArrayList<>();
        for (Dish d : dishes) {
            Set<String> names = new HashSet<>();
            for (int[] part : d.ingredients) {
                Ingredient i = ingredient(part[0]);
                if (i != null) {
                    names.add(i.name.toLowerCase());
                }
            }
            if (visible(d, a) && (isMy != 2 || (a != null && d.owner == a)) && (type == 0 || d.type == type)
                    && (favourites != 1 || d.fans.contains(a)) && d.name.toLowerCase().contains(search)
                    && matches(names, f.get("ingredients"), f.get("no_ingredients"), f.get("group_ingredients"))) {
                found.add(d);
            }
        }
        List<Object> page = new ArrayList<>();
        for (Dish d : page(found, f)) {
            page.add(map("Id", d.id, "Name", d.name, "Rating", d.rating + d.fans.size(), "isMy", d.owner != null && d.owner == a ? 1 : 0,
                    "Type", d.type, "ThumbName", d.thumb));
        }
        return page;
    }

    /** All of "ingredients", none of "no_ingredients" and at least one of each group in "group_ingredients". */
    private boolean matches(Set<String> names, String all, String none, String groups) {
        for (JsonElement e : array(all)) {
            if (!names.contains(e.getAsString().toLowerCase())) {
                return false;
            }
        }
        for (JsonElement e : array(none)) {
            if (names.contains(e.getAsString().toLowerCase())) {
                return false;
            }
        }
        for (JsonElement group : array(groups)) {
            boolean any = false;
            for (JsonElement e : group.getAsJsonArray()) {
                any |= names.contains(e.getAsString().toLowerCase());
            }
            if (!any && group.getAsJsonArray().size() > 0) {
                return false;
            }
        }
        return true;
    }

    private Object dishDetails(Dish d, Account a) {
        List<Object> parts = new ArrayList<>();
        for (int[] part : d.ingredients) {
            Ingredient i = ingredient(part[0]);
            if (i != null) {
                parts.add(map("Id", i.id, "Name", i.name, "ThumbName", i.thumb, "UnitName", i.unit,
                        "Carbohydrates", i.carbs, "Mass", String.valueOf(part[1])));
            }
        }
        return map("Id", d.id, "Name", d.name, "Rating", d.rating + d.fans.size(), "isMy", d.owner != null && d.owner == a ? 1 : 0,
                "ingredients", parts, "Description", d.description, "ImageName", d.image, "ThumbName", d.thumb,
                "Type", d.type, "isFavourite", a != null && d.fans.contains(a) ? "1" : "0");
    }

    private void fillDish(Dish d, Map<String, String> f) {
        d.name = f.getOrDefault("Name", "");
        d.description = f.getOrDefault("Description", "");
        d.image = f.getOrDefault("Image", "");
        d.thumb = f.getOrDefault("Thumb", "");
        d.type = number(f.getOrDefault("Type", "3"));
        d.ingredients = new ArrayList<>();
        for (JsonElement e : array(f.get("ingredients"))) {
            JsonObject o = e.getAsJsonObject();
            d.ingredients.add(new int[]{number(o.get("Id").getAsString()), number(o.get("Mass").getAsString())});
        }
    }

    // Ingredients

    /** isMy 1 = the public ones and the user's own, 2 = own ones; group 0 = every group. */
    private Object ingredientList(int isMy, int group, Map<String, String> f) {
        Account a = device(f, false);
        String search = f.getOrDefault("Search", "").toLowerCase();
        List<Ingredient> found = new ArrayList<>();
        for (Ingredient i : ingredients) {
            if ((i.owner == null || i.owner == a) && (isMy != 2 || (a != null && i.owner == a))
                    && (group == 0 || i.group == group) && i.name.toLowerCase().contains(search)) {
                found.add(i);
            }
        }
        List<Object> page = new ArrayList<>();
        for (Ingredient i : page(found, f)) {
            page.add(map("Id", i.id, "Name", i.name, "Carbohydrates", i.carbs, "ThumbName", i.thumb, "ImageName", i.image,
                    "UnitName", i.unit, "Group", i.group, "isMy", i.owner != null && i.owner == a ? 1 : 0));
        }
        return page;
    }

    private Ingredient ownIngredient(String id, Account a) {
        for (Ingredient i : ingredients) {
            if (String.valueOf(i.id).equals(id) && i.owner == a) {
                return i;
            }
        }
        throw new Fail(8, "Продукт не найден");
    }

    private void fillIngredient(Ingredient i, Map<String, String> f) {
        i.name = f.getOrDefault("Name", "");
        i.image = f.getOrDefault("Image", "");
        i.thumb = f.getOrDefault("Thumb", "");
        i.unit = f.getOrDefault("UnitName", "г");
        i.group = number(f.getOrDefault("Group", "5"));
        i.carbs = number(f.get("Carbohydrates"));
    }

    // Diary

    private Record newRecord(String date) {
        Record record = new Record();
        record.id = nextId++;
        record.date = date != null && date.length() >= 10 ? date.substring(0, 10) : "";
        record.time = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        return record;
    }

    private void addRecords(Account a, String date, String json, boolean isDish) {
        for (JsonElement e : array(json)) {
            JsonObject o = e.getAsJsonObject();
            Record record = newRecord(date);
            if (isDish) {
                Dish d = visibleDish(o.get("DishId").getAsString(), a);
                record.dishId = d.id;
                record.name = d.name;
                record.image = d.thumb;
            } else {
                Ingredient i = ingredient(o.get("IngredientId").getAsInt());
                if (i == null || (i.owner != null && i.owner != a)) {
                    throw new Fail(8, "Продукт не найден");
                }
                record.ingredientId = i.id;
                record.name = i.name;
                record.image = i.thumb;
            }
            record.amount = o.get("Amount").getAsInt();
            record.carbs = o.get("Carbohydrates").getAsInt();
            a.diary.add(record);
        }
    }

    private void editRecords(Account a, String json) {
        for (JsonElement e : array(json)) {
            JsonObject o = e.getAsJsonObject();
            Record record = record(a, o.get("Id").getAsString());
            record.amount = o.get("Amount").getAsInt();
            record.carbs = o.get("Carbohydrates").getAsInt();
        }
    }

    private Record record(Account a, String id) {
        for (Record r : a.diary) {
            if (String.valueOf(r.id).equals(id)) {
                return r;
            }
        }
        throw new Fail(8, "Запись не найдена");
    }

    private Object day(Account a, String date) {
        List<Object> list = new ArrayList<>();
        for (Record r : a.diary) {
            if (r.date.equals(date)) {
                list.add(map("Id", String.valueOf(r.id), "DishId", String.valueOf(r.dishId), "IngredientId", String.valueOf(r.ingredientId),
                        "Amount", String.valueOf(r.amount), "Name", r.name, "Carbohydrates", String.valueOf(r.carbs),
                        "Date", r.date, "TimeAdd", r.time, "ImageName", r.image));
            }
        }
        return list;
    }

    private Object carbohydrates(Account a, String month) {
        Map<String, Integer> sums = new TreeMap<>();
        for (Record r : a.diary) {
            if (r.date.startsWith(month)) {
                sums.put(r.date, sums.getOrDefault(r.date, 0) + r.carbs);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sums.entrySet()) {
            list.add(map("AmountCarbohydrates", e.getValue(), "Date", e.getKey()));
        }
        return list;
    }

    // Weights: one measure a day; changed is 1 same, 2 higher, 3 lower than the measure before

    private void addWeight(Account a, Map<String, String> f) {
        Weight w = new Weight();
        w.id = nextId++;
        w.weight = Float.parseFloat(f.getOrDefault("CurrentWeight", "0").replace(',', '.'));
        w.image = f.getOrDefault("Image", "");
        w.thumb = f.getOrDefault("Thumb", "");
        w.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        a.weights.removeIf(old -> old.timestamp.startsWith(w.timestamp.substring(0, 10)));
        a.weights.add(w);
        a.weight = String.valueOf(w.weight);
    }

    private Object weights(Account a, String month) {
        a.weights.sort((x, y) -> x.timestamp.compareTo(y.timestamp));
        List<Object> list = new ArrayList<>();
        Weight previous = null;
        for (Weight w : a.weights) {
            if (w.timestamp.startsWith(month)) {
                int changed = previous == null || previous.weight == w.weight ? 1 : w.weight > previous.weight ? 2 : 3;
                list.add(map("Id", w.id, "Timestamp", w.timestamp, "CurrentWeight", w.weight, "Image", w.image,
                        "Thumb", w.thumb, "changed", changed));
            }
            previous = w;
        }
        return list;
    }

    // Helpers

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static <T> List<T> page(List<T> items, Map<String, String> f) {
        int limit = number(f.getOrDefault("Limit", "15"));
        int from = Math.min(items.size(), number(f.getOrDefault("Offset", "0")) * limit);
        return items.subList(from, Math.min(items.size(), from + limit));
    }

    private static JsonArray array(String json) {
        return json == null || json.isEmpty() ? new JsonArray() : new JsonParser().parse(json).getAsJsonArray();
    }

    private static int number(String text) {
        try {
            return (int) Math.round(Double.parseDouble(text.trim().replace(',', '.')));
        } catch (RuntimeException e) {
            throw new Fail(8, "Неверное число: " + text);
        }
    }

    private static String date(String year, String month, String day) {
        return String.format(Locale.US, "%04d-%02d-%02d", number(year), number(month), number(day));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Fills the form from a url-encoded or multipart body; gives back the multipart "image" part. */
    private static Upload parseBody(String contentType, byte[] body, Map<String, String> form) throws IOException {
        if (contentType != null && contentType.startsWith("multipart/")) {
            return parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), body, form);
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return null;
    }

    private static Upload parseMultipart(String boundary, byte[] body, Map<String, String> form) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Upload image = null;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            String name = headerParameter(headers, "name");
            String fileName = headerParameter(headers, "filename");
            if (fileName == null) {
                form.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                image = new Upload();
                image.bytes = content;
                image.fileName = fileName;
                image.type = "image/jpeg";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        image.type = line.substring(13).trim();
                    }
                }
            }
            start = next;
        }
        return image;
    }

    private static String headerParameter(String headers, String parameter) {
        int at = headers.indexOf("; " + parameter + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + parameter.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The paths after /api/ that a test makes answer with a server error. */
    public final Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();
}
