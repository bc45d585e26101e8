/*
 * Drives Pigeon-style channels through the executor of a real MainActivity engine. It covers the
 * BLE connection callback with success and error replies, WebChromeClient handler setup and
 * removal, and WebViewOptions equality. Replies reach the got list through cb, so tests read
 * outcomes in call order.
 */
package unnamed;

import static org.junit.Assert.*;

import com.currentxautomation.voro.MainActivity;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PigeonChannelsTest {
  static final String BLE = "dev.flutter.pigeon.universal_ble.UniversalBleCallbackChannel.onConnectionChanged";
  static final String WCC = "dev.flutter.pigeon.webview_flutter_android.WebChromeClient.";
  /**
   * Method suffixes for WCC; entries 1 to 5 follow the same order as the five results that returns
   * reads.
   */
  static final String[] NAMES = {"pigeon_defaultConstructor", "setSynchronousReturnValueForOnShowFileChooser",
      "setSynchronousReturnValueForOnConsoleMessage", "setSynchronousReturnValueForOnJsAlert",
      "setSynchronousReturnValueForOnJsConfirm", "setSynchronousReturnValueForOnJsPrompt"};

  EngineExecutor m;
  final List<String> got = new ArrayList<>();
  final ReplyCallback cb = new ReplyCallback() {
    public void success() { got.add("ok"); }
    public void error(String c, String msg, Object d) { got.add(c + "|" + msg + "|" + d); }
  };

  @Before
  public void setUp() {
    // setup runs the activity through creation, so its engine and executor exist before each test.
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    m = a.engine.executor;
  }

  /**
   * Listening again on the same channel takes over from the earlier handler, which bleReplyErrors
   * relies on for its second call.
   */
  void bleAnswers(Object answer) {
    m.listen(BLE, (msg, r) -> r.reply(answer));
  }

  @Test
  public void bleSendsConnectionChange() {
    List<Object> sent = new ArrayList<>();
    // A one-element list holding null is the success reply, turned into "ok" by cb; the message
    // sent is a list of the three arguments.
    m.listen(BLE, (msg, r) -> { sent.add(msg); r.reply(Arrays.asList((Object) null)); });
    new UniversalBleCallbackChannel(m).onConnectionChanged("dev1", true, "e", cb);
    assertEquals(Arrays.asList(Arrays.asList("dev1", true, "e")), sent);
    assertEquals(Arrays.asList("ok"), got);
    // CODEC hands out one shared codec rather than a new one per call.
    assertSame(UniversalBleCallbackChannel.CODEC.get(), UniversalBleCallbackChannel.CODEC.get());
  }

  @Test
  public void bleReplyErrors() {
    // A three-element reply becomes error(code, message, details); a null reply becomes a
    // channel-error whose message names the channel. Each call yields exactly one callback.
    bleAnswers(Arrays.asList("code", "msg", "det"));
    new UniversalBleCallbackChannel(m).onConnectionChanged("d", false, null, cb);
    bleAnswers(null);
    new UniversalBleCallbackChannel(m).onConnectionChanged("d", false, null, cb);
    assertEquals("code|msg|det", got.get(0));
    assertTrue(got.get(1), got.get(1).startsWith("channel-error|") && got.get(1).contains(BLE));
    assertEquals(2, got.size());
  }

  /**
   * Encodes the five callback results as T or F, in the order of NAMES 1 to 5.
   */
  static String returns(WebChromeClientHandler.Client c) {
    boolean[] r = {c.onShowFileChooser(null, null, null), c.onConsoleMessage(null),
        c.onJsAlert(null, null, null, null), c.onJsConfirm(null, null, null, null),
        c.onJsPrompt(null, null, null, null, null)};
    StringBuilder s = new StringBuilder();
    for (boolean b : r) s.append(b ? 'T' : 'F');
    return s.toString();
  }

  @Test
  public void webChromeClientChannels() {
    ApiHolder holder = new ApiHolder();
    WebChromeClientSetup.setUpMessageHandlers(m, new ApiSetupContext(holder));
    List<Object> answers = new ArrayList<>();
    // Creates a client under identifier 7 in the holder; all five results start false.
    m.dartSend(WCC + NAMES[0], Arrays.asList(7L), answers::add);
    WebChromeClientHandler.Client c = (WebChromeClientHandler.Client) holder.getInstance(7L);
    assertEquals("FFFFF", returns(c));
    String want = "";
    // Setter i turns result i on, so after i=2 the expected string is "TT" plus "FFFFF" cut to
    // five characters, "TTFFF".
    for (int i = 1; i < 6; i++) {
      m.dartSend(WCC + NAMES[i], Arrays.asList(7L, true), answers::add);
      want += "T";
      assertEquals(NAMES[i], (want + "FFFFF").substring(0, 5), returns(c));
    }
    // Turning the alert result off clears only the third position; the seven messages sent get
    // seven non-null replies.
    m.dartSend(WCC + NAMES[3], Arrays.asList(7L, false), answers::add);
    assertEquals("TTFTT", returns(c));
    assertEquals(7, answers.size());
    assertFalse(answers.contains(null));
  }

  @Test
  public void webChromeClientNullContextRemovesAll() {
    WebChromeClientSetup.setUpMessageHandlers(m, new ApiSetupContext(new ApiHolder()));
    for (String n : NAMES) assertTrue(n, m.hasHandler(WCC + n));
    // A null setup context unregisters all six handlers instead of installing them.
    WebChromeClientSetup.setUpMessageHandlers(m, null);
    for (String n : NAMES) assertFalse(n, m.hasHandler(WCC + n));
  }

  @Test
  public void webViewOptionsEquality() {
    // Equality compares headers by content, byte arrays included, so a HashMap and a TreeMap with
    // equal arrays match and hash alike; a different byte or either boolean breaks equality.
    Map<String, Object> h1 = new HashMap<>(), h2 = new TreeMap<>();
    h1.put("k", new byte[] {1, 2});
    h2.put("k", new byte[] {1, 2});
    WebViewOptions a = new WebViewOptions(true, false, h1), b = new WebViewOptions(true, false, h2);
    assertEquals(a, b);
    assertEquals(a.hashCode(), b.hashCode());
    assertNotEquals(a, new WebViewOptions(true, false, Collections.singletonMap("k", new byte[] {1, 3})));
    assertNotEquals(a, new WebViewOptions(false, false, h2));
    assertNotEquals(a, new WebViewOptions(true, true, h2));
    assertFalse(a.equals(null));
    assertFalse(a.equals("x"));
  }

  @Test
  public void wrappedResultMessageRefusesNull() {
    assertThrows(NullPointerException.class, () -> new WrappedResult((Message) null, 0));
  }
}
