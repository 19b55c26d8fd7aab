// Stand-in for the avdmg interactive-video SDK's share payload (com.avdmg.avdsmart.contants.ShareInfo).
package com.avdmg.avdsmart.contants;

public class ShareInfo {
}
