// Stand-in for the share SDK (not served), written from the app's calls. The share panel opens
// nothing outside the app: the service keeps what was set to be shared, see UMServiceFactory.
package com.umeng.socialize.bean;

/** What onComplete gets along with the platform; it carries nothing. */
public class SocializeEntity {
}
