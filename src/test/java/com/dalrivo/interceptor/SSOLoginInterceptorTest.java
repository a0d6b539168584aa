/*
 * Runs Struts actions through StrutsJUnit4TestCase to check SSOLoginInterceptor's redirects to
 * sso.nav or sso.login and that a user logged on via SSO.logOn gets through. It also checks that
 * the /SSO/logon return sets user_id and restores '&' in surl.
 */
package com.dalrivo.interceptor;

import static org.junit.Assert.*;

import com.dalrivo.SSO;
import com.opensymphony.xwork2.ActionProxy;

import org.apache.struts2.junit.StrutsJUnit4TestCase;
import org.junit.Test;

/**SSOLoginInterceptor和/SSO登录返回的测试*/
public class SSOLoginInterceptorTest extends StrutsJUnit4TestCase<Object> {
	
	/**
	 * The expected query: surl is the action URI plus its query a=1&b=2 with '&' written as '|',
	 * so it stays one parameter; spath is the mock host.
	 */
	private static final String QUERY = "?surl=/user.action?a=1|b=2&spath=http://localhost:80";
	
	//执行action，核对其结果，返回重定向地址
	private String execute(String uri, Object userId, String result) throws Exception {
		ActionProxy proxy = getActionProxy(uri);
		request.setQueryString("a=1&b=2");
		request.getSession().setAttribute("user_id", userId);
		// A null result is expected where the request is redirected instead of reaching the
		// action.
		assertEquals(result, proxy.execute());
		return response.getRedirectedUrl();
	}
	
	@Test
	public void noSessionGoesToNav() throws Exception {
		assertEquals(SSO.prop.getProperty("sso.nav") + QUERY, execute("/user.action", null, null));
	}
	
	@Test
	public void loggedOnUserReachesAction() throws Exception {
		SSO.logOn("bob");
		assertNull(execute("/user.action", "bob", "success"));
	}
	
	@Test
	public void unknownUserGoesToLogin() throws Exception {
		assertEquals(SSO.prop.getProperty("sso.login") + QUERY, execute("/user.action", "nobody", null));
	}
	
	@Test
	public void logonReturnSetsUserAndGoesBack() throws Exception {
		request.addParameter("user_id", "carol");
		request.addParameter("surl", "/user.action?a=1|b=2");
		assertEquals("/user.action?a=1&b=2", execute("/SSO/logon.action", null, null));
		assertEquals("carol", request.getSession().getAttribute("user_id"));
	}
	
}
