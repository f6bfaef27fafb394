/*
 * Tests TapTapModel in three areas: the sign-in scopes chosen by the sandbox flag; the feature
 * flags and game licence read from the sandbox content provider, with their static caching; and
 * the identify-info request sent over HTTP through the Skynet Retrofit service, whose answer
 * arrives as a parsed result or as an HttpException.
 */
package com.tapsdk.antiaddictionui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tapsdk.antiaddiction.reactor.Observable;
import com.tapsdk.antiaddiction.skynet.Skynet;
import com.tapsdk.antiaddictionui.entities.response.TapTapIdentifyInfoResult;
import com.taptap.sandbox.SandboxProvider;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TapTapModelTest {

  @Test
  public void sandboxFlagDecidesTheIdentifyTokenScopes() throws Exception {
    AppActivity activity = AppActivityTest.launch();
    final List<String> scopes = new ArrayList<>();
    assertFalse(TapTapModel.isRunInSandbox());
    // AuthorizeModel grants exactly the requested permissions, joined by spaces, so the token's
    // scope shows what the model asked for.
    new TapTapModel().getTapIdentifyToken(activity, token -> scopes.add(token.scope));
    System.setProperty("flag_running_in_sandbox", "");
    try {
      assertTrue(TapTapModel.isRunInSandbox());
      new TapTapModel().getTapIdentifyToken(activity, token -> scopes.add(token.scope));
    } finally {
      System.clearProperty("flag_running_in_sandbox");
    }
    // Outside the sandbox only compliance is requested; inside it, basic_info is requested first
    // as well.
    assertEquals("compliance", scopes.get(0));
    assertEquals("basic_info compliance", scopes.get(1));
  }

  /** The caches are static, so the checks run in this order in one test. */
  @Test
  public void featureFlagsAndLicenceComeFromTheSandboxProviderAndAreCached() {
    Context app = RuntimeEnvironment.getApplication();
    assertFalse(TapTapModel.checkTapSupportIdentity(app));
    assertFalse(TapTapModel.checkTapSupportAntiAddiction(app));
    assertTrue(TapTapModel.checkGameLicense(app));

    // Before this line no provider answers, so both flags read false and the licence check passes;
    // once the provider is registered, those answers are not kept and identity reads true while
    // game_info's hasAudited 0 fails the licence.
    SandboxProvider provider = Robolectric.setupContentProvider(SandboxProvider.class, SandboxProvider.AUTHORITY);
    provider.verifyRealName = 1;
    provider.startupAntiAddiction = 0;
    assertTrue(TapTapModel.checkTapSupportIdentity(app));
    assertFalse(TapTapModel.checkTapSupportAntiAddiction(app));
    assertFalse(TapTapModel.checkGameLicense(app));

    // Flipping both fields changes no answer, because the results read from the provider are
    // cached.
    provider.verifyRealName = 0;
    provider.startupAntiAddiction = 1;
    assertTrue(TapTapModel.checkTapSupportIdentity(app));
    assertFalse(TapTapModel.checkTapSupportAntiAddiction(app));
  }

  @Test
  public void identifyInfoIsFetchedForAToken() throws Exception {
    // A loopback stand-in for the open service: it knows one token and refuses any other.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Only token-1 gets 200 with a verified, age 16 body; any other query gets 403 with an empty
    // JSON object.
    server.createContext("/identify/info", exchange -> {
      boolean known = "identify_token=token-1".equals(exchange.getRequestURI().getQuery());
      byte[] body = (known ? "{\"verified\":true,\"age_limit\":16}" : "{}").getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(known ? 200 : 403, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    // Skynet.getService takes the base URL from this property; Retrofit requires the trailing
    // slash on a base URL.
    System.setProperty(Skynet.RETROFIT_FOR_TAPTAP_OPEN_SERVICE, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    final List<Object> answers = new ArrayList<>();
    Observable.Subscriber<TapTapIdentifyInfoResult> subscriber = new Observable.Subscriber<TapTapIdentifyInfoResult>() {
      @Override
      public void onNext(TapTapIdentifyInfoResult value) {
        answers.add(value);
      }

      @Override
      public void onError(Throwable e) {
        answers.add(e);
      }
    };
    try {
      // Observable runs the request on subscribe and delivers the answer before returning, so both
      // answers are in the list before the server stops.
      new TapTapModel().fetchTapTapIdentifyInfo("token-1").subscribe(subscriber);
      new TapTapModel().fetchTapTapIdentifyInfo("token-2").subscribe(subscriber);
    } finally {
      System.clearProperty(Skynet.RETROFIT_FOR_TAPTAP_OPEN_SERVICE);
      server.stop(0);
    }
    TapTapIdentifyInfoResult info = (TapTapIdentifyInfoResult) answers.get(0);
    assertTrue(info.verified);
    assertEquals(16, info.ageLimit);
    assertEquals(403, ((retrofit2.HttpException) answers.get(1)).code());
  }
}
