/*
 * Stores the user_id handed back by SSO in the session, then redirects to surl, or to the home
 * page when surl is absent.
 */
package com.dalrivo.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

/**单点登录返回*/
public class SSOAction {
	
	public String execute() throws Exception {
		HttpServletRequest request = ServletActionContext.getRequest();
		//记录SSO交回的用户
		request.getSession().setAttribute("user_id", request.getParameter("user_id"));
		//回到原地址，没有surl时回首页
		String surl = request.getParameter("surl");
		// surl uses '|' for '&', so /user.action?a=1|b=2 redirects to /user.action?a=1&b=2.
		ServletActionContext.getResponse().sendRedirect(surl==null ? request.getContextPath()+"/index.jsp" : surl.replace("|", "&"));
		return null;
	}
	
}
