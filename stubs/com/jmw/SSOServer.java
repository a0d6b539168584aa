/*
 * Keeps a process-wide set of user ids: the form handler on port 6061 adds each submitted id and
 * redirects to the spath logon action, while both check methods report membership.
 */
package com.jmw;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.axis2.engine.AxisServer;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;

/**SSO服务器的替身（stand-in）：SOAP服务在6060端口，登录页在6061端口*/
public class SSOServer {
	
	//在替身登录过的用户，重启即全部注销
	private static final Set<String> users = ConcurrentHashMap.newKeySet();
	
	public Boolean checkLogon(String userId) {
		return users.contains(userId);
	}
	
	public Boolean userActivity(String userId) {
		System.out.println("userActivity " + userId);
		return users.contains(userId);
	}
	
	public static void main(String[] args) throws Exception {
		new AxisServer().deployService(SSOServer.class.getName());
		Server http = new Server(6061);
		http.setHandler(new AbstractHandler() {
			//登录页：没有用户名时给出表单，有用户名时登录并回到spath的/SSO
			public void handle(String target, Request base, HttpServletRequest request, HttpServletResponse response) throws IOException {
				base.setHandled(true);
				String userId = request.getParameter("user_id");
				String spath = request.getParameter("spath");
				String surl = request.getParameter("surl");
				if(userId==null || userId.isEmpty()){
					response.setContentType("text/html");
					response.getWriter().print("<form>User: <input name=user_id><input type=hidden name=spath value=\"" + spath + "\">"
							+ (surl==null ? "" : "<input type=hidden name=surl value=\"" + surl + "\">") + "<input type=submit></form>");
				}else{
					users.add(userId);
					response.sendRedirect(spath + "/SSO/logon.action?user_id=" + URLEncoder.encode(userId, "UTF-8")
							+ (surl==null ? "" : "&surl=" + URLEncoder.encode(surl, "UTF-8")));
				}
			}
		});
		http.start();
	}
	
}
