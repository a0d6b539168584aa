package com.dalrivo.util;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.rpc.client.RPCServiceClient;

/**
 * WebService调用Util类
 *
 */
public class WebServiceUtil {
  
  public static Object[] invoke(String url, String nameSpace, String methodName,Object[] parameters,  
      Class<?>[] returnType) throws IOException {  
    // rpc 服务地址  
    EndpointReference targetEPR = new EndpointReference(url);  
    // 实例化rpc服务  
    RPCServiceClient serviceClient = new RPCServiceClient();

    Options options = serviceClient.getOptions();  
    // 设置 rpc服务地址  
    options.setTo(targetEPR);  
    // 指定调用webservice的方法和WSDL文档的命名空间  
    QName qname = new QName(nameSpace, methodName);
    // 指定方法返回值的数据类型的Class对象  
    Object[] result = serviceClient.invokeBlocking(qname, parameters, returnType);
    return result;  
  }
}
