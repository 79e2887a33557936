/*
 * Changes fields of an ObjectDef according to its numeric id, using two static switch tables.
 * applyExtraConfig runs applyConfig first and then its own shorter switch, so its assignments come
 * later and would overwrite any that applyConfig made for the same id. Most cases in applyConfig
 * replace modelIds with a new array. The rest set animationId, the two model colour arrays, solid
 * or clipped, or reset the object and copy another definition into it. Nothing is stored between
 * calls: each call writes straight into the object passed in, and an id that matches no case
 * leaves that object unchanged.
 */
package rs.c.util;

import rs.drops.ObjectDef;

/**
 * Has no fields and only static methods, so callers need no instance. Every effect lands on the
 * ObjectDef argument, which the caller owns.
 */
public class ConfigApplier {

	/**
	 * A null object passes without error when neither switch lists the id, because only a matching
	 * case reads a field. A listed id with a null object throws NullPointerException at the first
	 * assignment.
	 */
	public static void applyExtraConfig(ObjectDef object, int id) {
	    // applyConfig must run first so that anything set below wins. None of the ids in the
	    // switch below is a case label in applyConfig, so today the order changes nothing for
	    // them. An id later added to both switches would end up with the value set here.
	    applyConfig(object, id);
	    // There is no default branch here. An id missing from this switch keeps whatever
	    // applyConfig left, or its original fields if applyConfig matched nothing either.
	    switch (id) {
	    
	    // Only animationId changes for 37739. modelIds and every other field keep the values they
	    // had after applyConfig.
	    case 37739:
			object.animationId = 8631;
			break;
	    // Both colour arrays are replaced together, and each ends up with exactly one element. If
	    // only one of them is edited, their lengths no longer match each other.
	    case 37741:
		case 37742:
			object.originalModelColors = new int[]{0};
			object.modifiedModelColors =  new int[] {1};
			break;
	    // The label order 37720, 37721, 37719 does not affect matching. Java picks the branch by
	    // value, so all three ids get the same animationId.
	    case 37720:
	    case 37721:
	    case 37719:
	    	object.animationId = 15260;
			break;
	    case 38847:
		case 38848:
			// Each call allocates a new array, so two objects configured for 38847 and 38848 never
			// share one. Writing into one object's modelIds cannot alter the other's.
			object.modelIds = new int[] { 2214, 4873, 50192, 2215, 50191 };
			break;
	    case 37866:
	    	// Only 37866 clears solid. 37730 enters at the next label and changes clipped alone,
	    	// so its solid value stays as it was before this call.
	    	object.solid = false;
	    	// falls through: 37866 also loses clipping
	    case 37730:
	    	object.clipped = false;
	    	break;
	    case 42517:
	    case 42518:
	    	// 42517 and 42518 get a one-element array. That element is also the last entry of the
	    	// five-element list set for 38847 and 38848 above.
	    	object.modelIds = new int[] { 50191 };
	    	break;
	    case 41451:
	    	// 41451 and 41453 are separate cases because they get different single model ids.
	    	// 41452 matches nothing here and keeps its earlier fields.
	    	object.modelIds = new int[] { 50187 };
	    	break;
	    case 41453:
	    	object.modelIds = new int[] { 50190 };
	    	break;
	    case 6926:
	    case 11986:
	    	// These two ids are much lower than the others in this switch and sit last. Position
	    	// inside a switch has no effect on which branch runs, so a new case can go anywhere in
	    	// the block.
	    	object.modelIds = new int[] { 6932, 50164, 50165, 50167, 50168 };
	    	break;
	    }
	}
	
	/**
	 * Matches the id against the table below. Every matching case except the 26502–26505 group
	 * only assigns a new modelIds array and breaks. It can be called on its own, but
	 * applyExtraConfig also calls it before its own overrides.
	 */
	public static void applyConfig(ObjectDef object, int id) {
		// Java rejects a duplicate case label at compile time, so each id appears at most once in
		// this switch. To move an id to a different array, delete its old label first.
		switch(id) {
		case 83:
		case 84:
		case 85:
			// This five-element list is repeated word for word at many cases further down, for
			// example 2639, 3550, 7261 and 26677. Each copy is separate, so changing one leaves
			// the others as they are.
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		// 559, 560 and 561 map to 50043, 50056 and 50067. The same trio appears again for
		// 21103–21105 and 26396–26398, and 20994 also gets 50067.
		case 559:
			object.modelIds = new int[] { 50043 };
			break;
		case 560:
			object.modelIds = new int[] { 50056 };
			break;
		case 561:
			object.modelIds = new int[] { 50067 };
			break;
		case 673:
		case 738:
		case 775:
			object.modelIds = new int[] { 50049 };
			break;
		case 1434:
		case 1441:
		case 1460:
		case 1484:
		case 1485:
		case 1490:
		case 1503:
			object.modelIds = new int[] { 50037 };
			break;
		// 2238 gets the same array as 673, 738 and 775 but has its own label. Merging it into that
		// group would not change the result.
		case 2238:
			object.modelIds = new int[] { 50049 };
			break;
		case 2639:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		// The labels 2733 to 2780 form an unbroken run of 48 ids that all share one single-element
		// array. Any id just outside the run, such as 2732 or 2781, falls to default and is left
		// untouched.
		case 2733:
		case 2734:
		case 2735:
		case 2736:
		case 2737:
		case 2738:
		case 2739:
		case 2740:
		case 2741:
		case 2742:
		case 2743:
		case 2744:
		case 2745:
		case 2746:
		case 2747:
		case 2748:
		case 2749:
		case 2750:
		case 2751:
		case 2752:
		case 2753:
		case 2754:
		case 2755:
		case 2756:
		case 2757:
		case 2758:
		case 2759:
		case 2760:
		case 2761:
		case 2762:
		case 2763:
		case 2764:
		case 2765:
		case 2766:
		case 2767:
		case 2768:
		case 2769:
		case 2770:
		case 2771:
		case 2772:
		case 2773:
		case 2774:
		case 2775:
		case 2776:
		case 2777:
		case 2778:
		case 2779:
		case 2780:
			object.modelIds = new int[] { 50049 };
			break;
		case 3550:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 3738:
		case 4316:
		case 4320:
		case 4324:
			object.modelIds = new int[] { 50037 };
			break;
		case 4451:
		case 4657:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 4709:
			object.modelIds = new int[] { 50049 };
			break;
		case 4892:
			object.modelIds = new int[] { 50037 };
			break;
		case 4909:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 5018:
		case 5022:
			object.modelIds = new int[] { 50037 };
			break;
		case 5118:
		case 5119:
		case 5120:
			object.modelIds = new int[] { 50049 };
			break;
		case 5319:
		case 5320:
		case 5321:
		case 5322:
		case 5323:
		case 5526:
		case 5530:
			object.modelIds = new int[] { 50037 };
			break;
		case 5974:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 6002:
			object.modelIds = new int[] { 50037 };
			break;
		case 6177:
			object.modelIds = new int[] { 50091 };
			break;
		case 6289:
		case 6378:
		case 6390:
		case 6722:
		case 6723:
		case 6822:
		case 6827:
			object.modelIds = new int[] { 50037 };
			break;
		case 7261:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 7389:
		case 7390:
			object.modelIds = new int[] { 50049 };
			break;
		case 7526:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 8719:
		case 8721:
		case 8722:
		case 8723:
			object.modelIds = new int[] { 50049 };
			break;
		case 8824:
		case 8825:
		case 8935:
		case 8941:
			object.modelIds = new int[] { 50037 };
			break;
		case 9289:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 9533:
			object.modelIds = new int[] { 50091 };
			break;
		case 10095:
		case 10176:
			object.modelIds = new int[] { 50049 };
			break;
		case 10281:
			object.modelIds = new int[] { 50091 };
			break;
		case 10465:
		case 10468:
		case 10597:
		case 10600:
			object.modelIds = new int[] { 50037 };
			break;
		case 10606:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 10627:
		case 10628:
		case 10629:
		case 10630:
		case 10631:
		case 10632:
		case 10633:
		case 10634:
		case 10635:
		case 10636:
		case 10637:
		case 10850:
			object.modelIds = new int[] { 50049 };
			break;
		case 11133:
		case 11147:
			object.modelIds = new int[] { 50037 };
			break;
		case 11630:
		case 11631:
		case 11632:
			// The only element assigned here, 50074, is also the last entry of the recurring
			// five-element list. Ids in this group get that one entry alone, not the whole list.
			object.modelIds = new int[] { 50074 };
			break;
		case 11769:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 11971:
		case 12185:
		case 12187:
		case 12189:
		case 12455:
		case 12457:
		case 12459:
			object.modelIds = new int[] { 50037 };
			break;
		case 12546:
		case 12961:
		case 12977:
			object.modelIds = new int[] { 50091 };
			break;
		case 13141:
		case 13506:
		case 13697:
		case 13725:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 14108:
			object.modelIds = new int[] { 50049 };
			break;
		case 14399:
		case 14403:
		case 14404:
		case 14411:
		case 14413:
		case 14414:
		case 14832:
		case 14833:
		case 14834:
		case 14835:
		case 14836:
		case 14841:
		case 14844:
		case 14845:
		case 14846:
		case 14847:
		case 14848:
			object.modelIds = new int[] { 50074 };
			break;
		case 14882:
			object.modelIds = new int[] { 50049 };
			break;
		case 14897:
		case 14901:
		case 14903:
		case 14904:
		case 14919:
		case 14920:
		case 14921:
		case 14922:
		case 14923:
		case 14924:
		case 14925:
			object.modelIds = new int[] { 50074 };
			break;
		case 14927:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 14928:
		case 14929:
		case 14930:
		case 14931:
		case 14936:
		case 14937:
		case 14938:
		case 14939:
		case 14941:
		case 14945:
		case 14947:
		case 14987:
		case 14990:
		case 14991:
		case 14992:
		case 14994:
			object.modelIds = new int[] { 50074 };
			break;
		case 15022:
		case 15028:
			object.modelIds = new int[] { 50037 };
			break;
		case 15030:
			object.modelIds = new int[] { 50091 };
			break;
		case 15173:
		case 15179:
			object.modelIds = new int[] { 50037 };
			break;
		case 15283:
		case 15284:
		case 15285:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 15520:
			object.modelIds = new int[] { 50049 };
			break;
		case 15525:
			object.modelIds = new int[] { 50037 };
			break;
		case 15531:
		case 15532:
		case 15533:
		case 15534:
			object.modelIds = new int[] { 50049 };
			break;
		case 15608:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 15609:
		case 15610:
		case 15611:
		case 15612:
			object.modelIds = new int[] { 50074 };
			break;
		case 15745:
		case 15804:
		case 16102:
		case 16193:
		case 16210:
		case 16297:
		case 16319:
		case 16322:
			object.modelIds = new int[] { 50037 };
			break;
		// This run goes from 16388 to 16463 but leaves out 16450. Tracing it: 16449 and 16451 both
		// get the 50049 array, while 16450 reaches default and keeps its loaded modelIds. The same
		// group also takes 16553–16555 and 17030.
		case 16388:
		case 16389:
		case 16390:
		case 16391:
		case 16392:
		case 16393:
		case 16394:
		case 16395:
		case 16396:
		case 16397:
		case 16398:
		case 16399:
		case 16400:
		case 16401:
		case 16402:
		case 16403:
		case 16404:
		case 16405:
		case 16406:
		case 16407:
		case 16408:
		case 16409:
		case 16410:
		case 16411:
		case 16412:
		case 16413:
		case 16414:
		case 16415:
		case 16416:
		case 16417:
		case 16418:
		case 16419:
		case 16420:
		case 16421:
		case 16422:
		case 16423:
		case 16424:
		case 16425:
		case 16426:
		case 16427:
		case 16428:
		case 16429:
		case 16430:
		case 16431:
		case 16432:
		case 16433:
		case 16434:
		case 16435:
		case 16436:
		case 16437:
		case 16438:
		case 16439:
		case 16440:
		case 16441:
		case 16442:
		case 16443:
		case 16444:
		case 16445:
		case 16446:
		case 16447:
		case 16448:
		case 16449:
		case 16451:
		case 16452:
		case 16453:
		case 16454:
		case 16455:
		case 16456:
		case 16457:
		case 16458:
		case 16459:
		case 16460:
		case 16461:
		case 16462:
		case 16463:
		case 16553:
		case 16554:
		case 16555:
		case 17030:
			object.modelIds = new int[] { 50049 };
			break;
		case 17033:
			// Two model ids are assigned in this order. Any code that walks modelIds sees 50091
			// first and 16886 second.
			object.modelIds = new int[] { 50091, 16886 };
			break;
		case 17224:
		case 17330:
		case 17332:
			object.modelIds = new int[] { 50037 };
			break;
		case 17410:
		case 17411:
		case 17412:
		case 17413:
		case 17414:
		case 17415:
		case 17416:
		case 17417:
		case 17418:
		case 17419:
		case 17420:
		case 17421:
			object.modelIds = new int[] { 50049 };
			break;
		case 17664:
		case 17861:
		case 17871:
		case 17902:
			object.modelIds = new int[] { 50037 };
			break;
		case 18138:
		case 18405:
		case 18406:
		case 18407:
		case 18408:
		case 18409:
		case 18410:
			object.modelIds = new int[] { 50049 };
			break;
		case 18471:
			object.modelIds = new int[] { 50037 };
			break;
		case 18688:
			object.modelIds = new int[] { 50049 };
			break;
		case 18889:
			object.modelIds = new int[] { 50091 };
			break;
		case 19694:
		case 19697:
			object.modelIds = new int[] { 50037 };
			break;
		case 19750:
		case 19751:
			object.modelIds = new int[] { 50049 };
			break;
		case 19756:
		case 19794:
		case 19861:
			object.modelIds = new int[] { 50037 };
			break;
		case 20086:
		case 20132:
			object.modelIds = new int[] { 50049 };
			break;
		case 20153:
		case 20156:
		case 20222:
		case 20258:
			object.modelIds = new int[] { 50037 };
			break;
		case 20268:
			object.modelIds = new int[] { 50049 };
			break;
		case 20269:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 20291:
			object.modelIds = new int[] { 50037 };
			break;
		case 20367:
			object.modelIds = new int[] { 50091 };
			break;
		case 20737:
			object.modelIds = new int[] { 50037 };
			break;
		case 20980:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 20984:
		case 20989:
			object.modelIds = new int[] { 50049 };
			break;
		case 20994:
			object.modelIds = new int[] { 50067 };
			break;
		case 21087:
			object.modelIds = new int[] { 50049 };
			break;
		case 21099:
		case 21100:
		case 21101:
			object.modelIds = new int[] { 50076 };
			break;
		case 21103:
			object.modelIds = new int[] { 50043 };
			break;
		case 21104:
			object.modelIds = new int[] { 50056 };
			break;
		case 21105:
			object.modelIds = new int[] { 50067 };
			break;
		case 21110:
		case 21111:
		case 21125:
		case 21126:
		case 21127:
		case 21128:
		case 21129:
		case 21130:
		case 21131:
		case 21132:
		case 21133:
			object.modelIds = new int[] { 50076 };
			break;
		case 21174:
			object.modelIds = new int[] { 50049 };
			break;
		case 21227:
		case 21228:
		case 21229:
		case 21230:
		case 21232:
		case 21234:
		case 21236:
		case 21238:
			object.modelIds = new int[] { 50076 };
			break;
		case 21490:
		case 21491:
		case 21540:
		case 21542:
			object.modelIds = new int[] { 50037 };
			break;
		case 21655:
		case 21804:
		case 21805:
		case 21806:
		case 21807:
		case 21808:
		case 21948:
		case 21949:
			object.modelIds = new int[] { 50049 };
			break;
		case 22170:
		case 22363:
			object.modelIds = new int[] { 50037 };
			break;
		case 22426:
			object.modelIds = new int[] { 50091 };
			break;
		case 22861:
			object.modelIds = new int[] { 50049 };
			break;
		case 23075:
		case 23078:
		case 23198:
			object.modelIds = new int[] { 50037 };
			break;
		case 23541:
			object.modelIds = new int[] { 50049 };
			break;
		case 23578:
			object.modelIds = new int[] { 50037 };
			break;
		case 23590:
			object.modelIds = new int[] { 50049 };
			break;
		case 23597:
			object.modelIds = new int[] { 50037 };
			break;
		case 23612:
			object.modelIds = new int[] { 50049 };
			break;
		case 23930:
			object.modelIds = new int[] { 50037 };
			break;
		case 24450:
		case 24451:
			object.modelIds = new int[] { 50049 };
			break;
		case 24690:
			object.modelIds = new int[] { 50091 };
			break;
		case 24713:
		case 24714:
		case 24715:
			object.modelIds = new int[] { 50049 };
			break;
		case 24720:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 24981:
		case 24983:
		case 25057:
			object.modelIds = new int[] { 50037 };
			break;
		case 25287:
			object.modelIds = new int[] { 50116 };
			break;
		case 25414:
			object.modelIds = new int[] { 50037 };
			break;
		case 25636:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 25840:
		case 26154:
			object.modelIds = new int[] { 50037 };
			break;
		case 26301:
		case 26302:
		case 26303:
		case 26304:
		case 26305:
			object.modelIds = new int[] { 50049 };
			break;
		case 26306:
			// From here to 26362, most ids get their own distinct single-element array, so these
			// cases cannot be merged. Gaps such as 26321–26323 and 26363 have no label and fall to
			// default.
			object.modelIds = new int[] { 50002 };
			break;
		case 26307:
			object.modelIds = new int[] { 50025 };
			break;
		case 26308:
			object.modelIds = new int[] { 50147 };
			break;
		case 26309:
			object.modelIds = new int[] { 50024 };
			break;
		case 26310:
			object.modelIds = new int[] { 50149 };
			break;
		case 26311:
			object.modelIds = new int[] { 50013 };
			break;
		case 26312:
			object.modelIds = new int[] { 50007 };
			break;
		case 26313:
			object.modelIds = new int[] { 50027 };
			break;
		case 26314:
			object.modelIds = new int[] { 50001 };
			break;
		case 26315:
			object.modelIds = new int[] { 50008 };
			break;
		case 26316:
			object.modelIds = new int[] { 50145 };
			break;
		case 26317:
			object.modelIds = new int[] { 50010 };
			break;
		case 26318:
			object.modelIds = new int[] { 50142 };
			break;
		case 26319:
			object.modelIds = new int[] { 50004 };
			break;
		case 26320:
			object.modelIds = new int[] { 50144 };
			break;
		case 26324:
			object.modelIds = new int[] { 50140 };
			break;
		case 26325:
			object.modelIds = new int[] { 50028 };
			break;
		case 26326:
			object.modelIds = new int[] { 50003 };
			break;
		case 26327:
			object.modelIds = new int[] { 50017 };
			break;
		case 26328:
			object.modelIds = new int[] { 50026 };
			break;
		case 26329:
			object.modelIds = new int[] { 50015 };
			break;
		case 26330:
			object.modelIds = new int[] { 50000 };
			break;
		case 26331:
			object.modelIds = new int[] { 50006 };
			break;
		case 26332:
			object.modelIds = new int[] { 50016 };
			break;
		case 26333:
			object.modelIds = new int[] { 50011 };
			break;
		case 26334:
			object.modelIds = new int[] { 50146 };
			break;
		case 26335:
			object.modelIds = new int[] { 50014 };
			break;
		case 26336:
			object.modelIds = new int[] { 50031 };
			break;
		case 26337:
			object.modelIds = new int[] { 50005 };
			break;
		case 26338:
			object.modelIds = new int[] { 50150 };
			break;
		case 26339:
			object.modelIds = new int[] { 50029 };
			break;
		case 26340:
			object.modelIds = new int[] { 50148 };
			break;
		case 26341:
			object.modelIds = new int[] { 50023 };
			break;
		case 26342:
			object.modelIds = new int[] { 50022 };
			break;
		case 26343:
			object.modelIds = new int[] { 50141 };
			break;
		case 26344:
			object.modelIds = new int[] { 50030 };
			break;
		case 26345:
			object.modelIds = new int[] { 50012 };
			break;
		case 26346:
			object.modelIds = new int[] { 50143 };
			break;
		case 26347:
			object.modelIds = new int[] { 50020 };
			break;
		case 26348:
			// Several cases from here on assign two or three ids instead of one, for example
			// 26348, 26354, 26423, 26427 and 26435. The elements stay in the order written.
			object.modelIds = new int[] { 50113, 50106 };
			break;
		case 26349:
			object.modelIds = new int[] { 50108, 50105 };
			break;
		case 26350:
			object.modelIds = new int[] { 50097, 50114 };
			break;
		case 26351:
			object.modelIds = new int[] { 50100, 50098 };
			break;
		case 26352:
			object.modelIds = new int[] { 50110 };
			break;
		case 26353:
			object.modelIds = new int[] { 50096 };
			break;
		case 26354:
			object.modelIds = new int[] { 50112, 27791 };
			break;
		case 26355:
			object.modelIds = new int[] { 50111 };
			break;
		case 26356:
			object.modelIds = new int[] { 50109 };
			break;
		case 26357:
			object.modelIds = new int[] { 50095 };
			break;
		case 26358:
			object.modelIds = new int[] { 50101 };
			break;
		case 26359:
			object.modelIds = new int[] { 50102, 50099 };
			break;
		case 26360:
			object.modelIds = new int[] { 50103 };
			break;
		case 26361:
			object.modelIds = new int[] { 50107 };
			break;
		case 26362:
			object.modelIds = new int[] { 50104 };
			break;
		case 26364:
			object.modelIds = new int[] { 50085 };
			break;
		case 26365:
			object.modelIds = new int[] { 50084, 50065 };
			break;
		case 26366:
			object.modelIds = new int[] { 50160 };
			break;
		case 26367:
			object.modelIds = new int[] { 50066 };
			break;
		case 26368:
			object.modelIds = new int[] { 50094 };
			break;
		case 26370:
		case 26374:
		case 26378:
			// Only 26370, 26374 and 26378 are listed, four apart. The ids between them are
			// unchanged here. 50124 is assigned again for 31693 and 31967.
			object.modelIds = new int[] { 50124 };
			break;
		case 26379:
			object.modelIds = new int[] { 50021 };
			break;
		case 26380:
			object.modelIds = new int[] { 50018 };
			break;
		case 26381:
			object.modelIds = new int[] { 50019 };
			break;
		case 26384:
			object.modelIds = new int[] { 50119 };
			break;
		case 26385:
			object.modelIds = new int[] { 50117 };
			break;
		case 26387:
			object.modelIds = new int[] { 50115 };
			break;
		case 26392:
			object.modelIds = new int[] { 50122 };
			break;
		case 26393:
			object.modelIds = new int[] { 50123 };
			break;
		case 26396:
			object.modelIds = new int[] { 50043 };
			break;
		case 26397:
			object.modelIds = new int[] { 50056 };
			break;
		case 26398:
			object.modelIds = new int[] { 50067 };
			break;
		case 26399:
			object.modelIds = new int[] { 50120 };
			break;
		case 26414:
			object.modelIds = new int[] { 50121 };
			break;
		case 26418:
			object.modelIds = new int[] { 50151 };
			break;
		case 26422:
			// 50125 is also the array for 31694 and 31968 further down. Changing this case alone
			// leaves those two as they are.
			object.modelIds = new int[] { 50125 };
			break;
		case 26423:
			object.modelIds = new int[] { 50059, 50050, 27709 };
			break;
		case 26424:
			object.modelIds = new int[] { 50040 };
			break;
		case 26426:
			object.modelIds = new int[] { 50064 };
			break;
		case 26427:
			object.modelIds = new int[] { 27719, 50063, 50046 };
			break;
		case 26429:
			object.modelIds = new int[] { 50039 };
			break;
		case 26430:
			object.modelIds = new int[] { 50062 };
			break;
		case 26431:
			object.modelIds = new int[] { 50047 };
			break;
		case 26435:
			object.modelIds = new int[] { 50045, 50051, 50042 };
			break;
		case 26436:
			object.modelIds = new int[] { 50058 };
			break;
		case 26440:
			object.modelIds = new int[] { 50034, 50061 };
			break;
		case 26441:
			object.modelIds = new int[] { 50055 };
			break;
		case 26442:
		case 26443:
			// From 26442 to 26455, ids mostly come in pairs that share one array, each pair
			// followed by a single id with its own array. For example, 26442 and 26443 both get
			// 50131, and 26444 gets 50130.
			object.modelIds = new int[] { 50131 };
			break;
		case 26444:
			object.modelIds = new int[] { 50130 };
			break;
		case 26445:
		case 26446:
			object.modelIds = new int[] { 50135 };
			break;
		case 26447:
			object.modelIds = new int[] { 50133 };
			break;
		case 26448:
		case 26449:
			object.modelIds = new int[] { 50138 };
			break;
		case 26450:
			object.modelIds = new int[] { 50132 };
			break;
		case 26451:
		case 26452:
			object.modelIds = new int[] { 50136 };
			break;
		case 26453:
			object.modelIds = new int[] { 50134 };
			break;
		case 26454:
		case 26455:
			object.modelIds = new int[] { 50139 };
			break;
		case 26456:
			object.modelIds = new int[] { 50137 };
			break;
		case 26457:
			object.modelIds = new int[] { 50054 };
			break;
		case 26458:
			object.modelIds = new int[] { 50041 };
			break;
		case 26463:
		case 26464:
			object.modelIds = new int[] { 50057 };
			break;
		case 26465:
		case 26466:
			object.modelIds = new int[] { 50044 };
			break;
		case 26467:
		case 26468:
			object.modelIds = new int[] { 50053 };
			break;
		case 26469:
			// 27760 is placed before 50086, the reverse of the 50xxx-first order used in 26354.
			// The array keeps whichever order is written.
			object.modelIds = new int[] { 27760, 50086 };
			break;
		case 26471:
			object.modelIds = new int[] { 50083 };
			break;
		case 26472:
			object.modelIds = new int[] { 50077 };
			break;
		case 26473:
			object.modelIds = new int[] { 50088 };
			break;
		case 26474:
			object.modelIds = new int[] { 50070 };
			break;
		case 26475:
			object.modelIds = new int[] { 50078 };
			break;
		case 26476:
			object.modelIds = new int[] { 50068 };
			break;
		case 26477:
			object.modelIds = new int[] { 50080 };
			break;
		case 26478:
			object.modelIds = new int[] { 50082 };
			break;
		case 26480:
			object.modelIds = new int[] { 50087 };
			break;
		case 26481:
			object.modelIds = new int[] { 50079 };
			break;
		case 26482:
			object.modelIds = new int[] { 50073 };
			break;
		case 26483:
			object.modelIds = new int[] { 50069 };
			break;
		case 26484:
			object.modelIds = new int[] { 50071 };
			break;
		case 26485:
			object.modelIds = new int[] { 50081 };
			break;
		case 26486:
			object.modelIds = new int[] { 50072 };
			break;
		case 26487:
			object.modelIds = new int[] { 50126 };
			break;
		case 26488:
			object.modelIds = new int[] { 50128 };
			break;
		case 26489:
			object.modelIds = new int[] { 50127 };
			break;
		case 26490:
			object.modelIds = new int[] { 50129 };
			break;
		case 26491:
			object.modelIds = new int[] { 50033 };
			break;
		case 26493:
			object.modelIds = new int[] { 50060 };
			break;
		case 26494:
			object.modelIds = new int[] { 50032 };
			break;
		case 26497:
			object.modelIds = new int[] { 50090 };
			break;
		case 26499:
			object.modelIds = new int[] { 50089 };
			break;
		case 26500:
		case 26501:
			object.modelIds = new int[] { 50038 };
			break;
		// This is the only group in applyConfig that does not set modelIds directly. Whatever it
		// ends up with comes through the two calls below.
		case 26502:
		case 26503:
		case 26504:
		case 26505:
			// take over the definition of object 40419
			object.reset();
			// reset is called before copyFrom, so the copied fields are set after the reset and
			// are not undone by it in this case. 40419 has no label in either switch here, so if
			// its lookup passes through these methods it reaches default.
			object.copyFrom(ObjectDef.forId(40419));
			break;
		case 26508:
		case 26509:
			object.modelIds = new int[] { 50035 };
			break;
		case 26510:
		case 26511:
			object.modelIds = new int[] { 50052 };
			break;
		case 26514:
		case 26515:
			object.modelIds = new int[] { 50048 };
			break;
		case 26516:
		case 26517:
			object.modelIds = new int[] { 50036 };
			break;
		case 26518:
			object.modelIds = new int[] { 50076 };
			break;
		case 26519:
			object.modelIds = new int[] { 50091 };
			break;
		case 26657:
			object.modelIds = new int[] { 50037 };
			break;
		case 26677:
		case 26678:
			// 26677 and 26678 get the same five-element list as 83–85. Each execution builds a new
			// array, so the two objects do not share a reference.
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 26710:
		case 26821:
		case 27119:
		case 27120:
			object.modelIds = new int[] { 50049 };
			break;
		case 27122:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 27437:
		case 27438:
			object.modelIds = new int[] { 50074 };
			break;
		case 28592:
		case 28753:
		case 28759:
		case 28765:
			object.modelIds = new int[] { 50116, 50009, 50075, 50118, 50074 };
			break;
		case 28913:
			object.modelIds = new int[] { 50074 };
			break;
		case 29081:
			object.modelIds = new int[] { 50091 };
			break;
		case 29326:
			object.modelIds = new int[] { 50074 };
			break;
		case 29994:
			object.modelIds = new int[] { 50049 };
			break;
		case 30023:
		case 30143:
		case 30144:
			object.modelIds = new int[] { 50074 };
			break;
		case 31693:
			object.modelIds = new int[] { 50124 };
			break;
		case 31694:
			object.modelIds = new int[] { 50125 };
			break;
		case 31776:
			object.modelIds = new int[] { 50037 };
			break;
		case 31967:
			object.modelIds = new int[] { 50124 };
			break;
		case 31968:
			object.modelIds = new int[] { 50125 };
			break;
		case 32312:
		case 32313:
		case 32314:
		case 32320:
		case 33111:
			object.modelIds = new int[] { 50074 };
			break;
		case 33150:
		case 33151:
		case 33152:
		case 33153:
		case 33154:
		case 33155:
		case 33156:
		case 33157:
		case 33158:
		case 33159:
		case 33160:
		case 33161:
		case 33162:
		case 33163:
		case 33164:
		case 33165:
		case 33166:
		case 33167:
		case 33168:
		case 33169:
		case 33170:
		case 33171:
		case 33172:
		case 33173:
		case 33174:
		case 33175:
			// 33150 to 33175 is an unbroken run of 26 ids that all get the 50049 array. 33176
			// onward, up to the next label, reaches default.
			object.modelIds = new int[] { 50049 };
			break;
		case 33189:
			object.modelIds = new int[] { 50074 };
			break;
		case 33615:
		case 33616:
		case 33617:
		case 33618:
		case 33619:
		case 33620:
		case 33621:
		case 33622:
		case 33623:
		case 33624:
		case 33625:
		case 33626:
		case 33627:
		case 33628:
		case 33629:
		case 33630:
		case 33631:
		case 33632:
		case 33633:
		case 33634:
		case 33635:
		case 33636:
		case 33641:
		case 33642:
		case 33643:
		case 33644:
		case 33645:
		case 33646:
		case 33647:
		case 33648:
			// Two runs share this array: 33615–33636 (22 ids) and 33641–33648 (8 ids). The four
			// ids 33637–33640 have no label and keep their loaded modelIds.
			object.modelIds = new int[] { 50049 };
			break;
		case 34807:
			object.modelIds = new int[] { 50037 };
			break;
		case 34945:
		case 34946:
		case 37440:
			object.modelIds = new int[] { 50049 };
			break;
		case 37491:
			object.modelIds = new int[] { 50037 };
			break;
		case 37623:
		case 37624:
		case 37625:
		case 37626:
		case 37627:
		case 37628:
			// 37623 to 37628 is the highest group in applyConfig. Every id above 37628 reaches
			// default here, and only applyExtraConfig's switch can change it.
			object.modelIds = new int[] { 50049 };
			break;

		// Ids with no label end here without touching the object. An unlisted id therefore costs
		// only the switch dispatch and cannot fail, even for a null object.
		default:
			break;
		}
	}
}
