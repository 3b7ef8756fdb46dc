/*
 * Parses a login response with a converter that keeps only @Expose fields and stores its user
 * through a DAO on a helper held by OpenHelperManager. Every stored field must come back as given,
 * and the stored user converted back to JSON must equal the response's user object. Finally the
 * table is emptied. setUp acquires the helper and tearDown releases it, so the two always run as a
 * pair around each test.
 */
package com.lansaza.amazingfrance.comm.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.lansaza.amazingfrance.AppTestBase;
import com.lansaza.amazingfrance.comm.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

/**
 * The user the server returns on login is stored as given and sent back unchanged with an update:
 * through the app's Gson converter (only @Expose fields) and the app's DatabaseHelper.
 */
public class UserModelTest extends AppTestBase {

    /**
     * The user object has 13 keys, and the final comparison needs every one of them to survive
     * both reading and writing.
     */
    private static final String LOGIN_RESPONSE = "{\"success\":1,\"sessid\":\"s1\",\"session_name\":\"SESS1\","
            + "\"phone_verification\":{\"success\":1,\"required\":1},"
            + "\"user\":{\"id\":4711,\"email\":\"anne@example.com\",\"password\":\"secret1\",\"title\":\"Ms\","
            + "\"birthday\":\"1/2/1980\",\"firstname\":\"Anne\",\"lastname\":\"Martin\",\"position\":\"Buyer\","
            + "\"country\":\"France\",\"mobile\":\"+33612345678\",\"income\":\"50000\","
            + "\"verified\":0,\"created\":\"2016-03-01\"}}";

    /**
     * The same converter parses the response and writes the update body.
     */
    private GsonConverter converter;
    private DatabaseHelper databaseHelper;
    private RuntimeExceptionDao<UserModel, Integer> database;

    @Before
    public void setUp() throws Exception {
        // As ResourceDownloader configures its converters.
        converter = new GsonConverter(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create());
        // As the generated classes get the user DAO.
        databaseHelper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        // RuntimeExceptionDao rethrows the DAO's SQLExceptions as unchecked exceptions.
        database = new RuntimeExceptionDao<UserModel, Integer>(databaseHelper.getDao(UserModel.class));
    }

    @After
    public void tearDown() {
        // releaseHelper balances the getHelper call in setUp.
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void loggedInUserIsStoredAsGivenAndSentBackUnchanged() throws Exception {
        UserResult result = (UserResult) converter.fromBody(
                new TypedByteArray("application/json; charset=UTF-8", LOGIN_RESPONSE.getBytes("UTF-8")),
                UserResult.class);

        // LoginActivity.performLogin stores the user as received.
        database.create(result.getUser());

        List<UserModel> users = database.queryForAll();
        // Exactly one row: the user created just above.
        assertEquals(1, users.size());
        UserModel stored = users.get(0);
        assertEquals(Integer.valueOf(4711), stored.getId());
        assertEquals(Integer.valueOf(0), stored.getVerified());
        assertEquals("2016-03-01", stored.getCreated());
        assertEquals("anne@example.com", stored.getEmail());
        assertEquals("secret1", stored.getPassword());
        assertEquals("Ms", stored.getTitle());
        assertEquals("1/2/1980", stored.getBirthday());
        assertEquals("Anne", stored.getFirstname());
        assertEquals("Martin", stored.getLastname());
        assertEquals("Buyer", stored.getPosition());
        assertEquals("France", stored.getCountry());
        assertEquals("+33612345678", stored.getMobile());
        assertEquals("50000", stored.getIncome());

        // LoginUserDisplayView sends the stored user as the userUpdate body: the same keys and
        // values come back out.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The stored user is serialised with the same converter into memory.
        converter.toBody(stored).writeTo(body);
        JsonObject sent = new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
        JsonObject received = new JsonParser().parse(LOGIN_RESPONSE).getAsJsonObject().getAsJsonObject("user");
        // JsonObject equality compares keys and values regardless of order, so a missing, extra or
        // changed field fails.
        assertEquals(received, sent);

        // Logging out empties the table (LoginUserDisplayView.dologoutClick).
        database.deleteBuilder().delete();
        // A delete builder with no where clause removes every row.
        assertEquals(0, database.queryForAll().size());
        assertNull(database.queryForId(4711));
    }
}
